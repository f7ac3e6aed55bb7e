/*
 * A checked exception with no fields, declared by BaseTask.execute.
 */
package cn.sylatec.inderal.http;

public class AppException extends Exception {
}
