package app.notify;

import com.example.slide.notify.NotificationReceive;

// Injects dependencies into the notification receiver
public interface ReceiverInjector {
  /**
   * HiltReceiver casts the application's component to this type before calling it.
   */
  void inject(NotificationReceive receiver);
}
