/*
 * Empty FileProvider subclass that gives the update library its own provider class.
 */
package cn.sylatec.library.update;

import android.support.v4.content.FileProvider;

public class DXYUpdateFileProvider extends FileProvider {
}
