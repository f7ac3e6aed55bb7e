/*
 * Two hooks a task calls: onStart before the work, and onResult with the typed outcome.
 */
package cn.sylatec.sso.task;

public interface TaskCallback<T> {
  void onResult(T object);

  void onStart();
}
