/*
 * Interface with an asynchronous String Task, a description, and registration of empty Observers.
 */
package app.media2;

import com.google.android.gms.tasks.Task;

public interface MediaSource {
  interface Observer {
  }
  Task<String> listIds();
  String describe();
  void register(Observer observer);
}
