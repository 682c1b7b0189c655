package app.notify;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.AppUtils;

import com.example.slide.notify.NotificationReceive;

import injection.ComponentHolder;

// Receiver that injects itself through the Hilt application's component the first time it receives a broadcast.
public abstract class HiltReceiver extends BroadcastReceiver {

  // volatile so the double-checked locking below sees the latest value
  public volatile boolean injected = false;
  public final Object lock = new Object();

  @Override
  public void onReceive(Context ctx, Intent notificationIntent) {
    if (!injected) {
      synchronized (lock) {
        // Checked again under the lock so two broadcasts that both passed the outer check inject
        // only once.
        if (!injected) {
          Application application =
                  AppUtils.getApplication(ctx.getApplicationContext());
          // The cast of this to NotificationReceive requires every subclass to be a
          // NotificationReceive, or this throws ClassCastException.
          if (application instanceof ComponentHolder) {
            // The application's component knows how to inject the notification receiver
            ((ReceiverInjector) ((ComponentHolder) application).getComponent())
                    .inject((NotificationReceive) this);
            // Set only after inject returns, so if inject throws, the flag stays false and the
            // next broadcast tries again.
            injected = true;
          } else {
            // Only an application that implements ComponentHolder can inject; any other
            // application fails here and the flag stays false.
            throw new IllegalArgumentException(
                    String.format(
                            "Hilt BroadcastReceiver must be attached to an @AndroidEntryPoint Application. Found: %s",
                            application.getClass()));
          }
        }
      }
    }
  }
}
