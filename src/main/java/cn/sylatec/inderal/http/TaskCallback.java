/*
 * Receives a task's start notice and its result as an untyped Object.
 */
package cn.sylatec.inderal.http;

public interface TaskCallback {

    void onStart();

    void onResult(Object obj);

}
