/*
 * Builds the app's singletons lazily in one component and copies them into MyApplication's fields
 * before the base onCreate runs. The same component is returned by getComponent as a
 * ReceiverInjector, which fills a NotificationReceive's notificationSetter.
 */
package app

import android.app.Application
import app.billing.BillingRepository
import app.notify.AlarmScheduler
import app.notify.ReceiverInjector
import app.notify.ReminderComponent
import app.notify.ReminderConfig
import com.example.slide.MyApplication
import injection.ComponentHolder

/**
 * Hand-written injection: the application's singletons are made once here, before
 * MyApplication.onCreate reads them, and handed to the receivers that ask for them.
 */
abstract class BaseApplication : Application(), ComponentHolder {

    /**
     * One ReminderComponent backs both notificationRepository and the AlarmScheduler, so they
     * share a single ReminderConfig.
     */
    private val component by lazy {
        val reminder = ReminderComponent(ReminderConfig(this))
        object : ReceiverInjector {
            val billingRepository = BillingRepository(this@BaseApplication)
            val notificationRepository = reminder
            val notificationSetter = AlarmScheduler(reminder)

            override fun inject(receiver: com.example.slide.notify.NotificationReceive) {
                receiver.notificationSetter = notificationSetter
            }
        }
    }

    override fun getComponent(): Any = component

    override fun onCreate() {
        (this as MyApplication).let {
            it.billingRepository = component.billingRepository
            it.notificationRepository = component.notificationRepository
            it.notificationSetter = component.notificationSetter
        }
        super.onCreate()
    }
}
