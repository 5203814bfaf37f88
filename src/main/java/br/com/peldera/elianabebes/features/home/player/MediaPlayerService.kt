/*
 * Android service that keeps the player running in the foreground under an ongoing notification
 * for the current sound. A start intent carries the sound item, registers the service as a player
 * callback and posts the notification. The service stops itself when the player reports a stop or
 * a finished timer, and it unregisters in onDestroy. Bound clients reach the service instance
 * through the binder, and a static flag tells other code whether it is running.
 */
package br.com.peldera.elianabebes.features.home.player

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.Parcelable
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import br.com.peldera.elianabebes.BuildConfig
import br.com.peldera.elianabebes.R
import br.com.peldera.elianabebes.features.main.Main2Activity2
import br.com.peldera.elianabebes.model.SoundItem
import org.koin.android.ext.android.inject
import timber.log.Timber

class MediaPlayerService : Service(), PlayerCallback {

    /**
     * Resolved lazily through Koin on first use.
     */
    private val playerHolder: PlayerAdapter by inject()
    private val binder = PlayerServiceBinder()

    /**
     * Stays null when the start intent lacks the extra or holds a different type.
     */
    var soundItem: SoundItem? = null
        private set

    override fun onBind(intent: Intent): IBinder = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Only a non-null intent registers the callback and moves the service to the foreground.
        intent?.let {
            soundItem = it.getParcelableExtra<Parcelable>(EXTRA_SOUND_ITEM) as? SoundItem
            playerHolder.addPlayerCallback(this)
            buildForegroundNotification()
            // Lets other code check the service without binding to it; onDestroy resets it.
            isServiceRunning = true
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onCreate() {
        super.onCreate()
        Timber.d("Service created.")
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("Service destroyed.")
        isServiceRunning = false
        // The holder outlives the service, so it must stop calling it.
        playerHolder.removePlayerCallback(this)
        // Passing true also removes the notification.
        stopForeground(true)
    }

    override fun onTimerUpdate(timeLeft: String) = Unit

    /**
     * A finished timer stops the service.
     */
    override fun onTimerFinished() = stopSelf()

    override fun onPlay() = Unit

    override fun onPause() = Unit

    override fun onProgressUpdate(progress: Int) = Unit

    /**
     * The player calls this from release, including when its countdown ends, so the service stops
     * along with the sound.
     */
    override fun onStop() = stopSelf()

    /**
     * Gives bound clients the elapsed countdown time without exposing the player.
     */
    fun getTimeElapsedInSeconds() = playerHolder.timeElapsedInSeconds

    private fun buildForegroundNotification() {
        // Tapping the notification opens Main2Activity2.
        val notificationPendingIntent = PendingIntent.getActivity(this, 0, Intent(this, Main2Activity2::class.java), 0)
        // Falls back to the launcher icon when no sound is set.
        val soundDrawable = soundItem?.iconPath ?: R.mipmap.ic_launcher
        // The sound's drawable is painted at its intrinsic size over its background colour at full
        // opacity, or over white when there is no sound.
        val largeIcon = ContextCompat.getDrawable(applicationContext, soundDrawable)?.let { vectorDrawable ->
            val bitmap = Bitmap.createBitmap(vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawARGB(
                255,
                Color.red(soundItem?.backgroundColor ?: Color.WHITE),
                Color.green(soundItem?.backgroundColor ?: Color.WHITE),
                Color.blue(soundItem?.backgroundColor ?: Color.WHITE))
            vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
            vectorDrawable.draw(canvas)
            bitmap
        } ?: run { BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher) }
        // Channels exist only from API 26; below that, the builder doesn't use the channel id.
        val notificationBuilder = if (Build.VERSION.SDK_INT >= 26) {
            createNotificationChannel()
        } else {
            ""
        }.let { NotificationCompat.Builder(this, it) }
        startForeground(NOTIFICATION_ID, notificationBuilder
            .setContentTitle(soundItem?.name ?: getString(R.string.app_name))
            .setTicker(getString(R.string.app_name))
            .setContentText(getString(R.string.notification_content))
            .setSmallIcon(R.drawable.ic_logo_white)
            .setLargeIcon(largeIcon)
            .setOngoing(true)
            .setSound(null)
            .setContentIntent(notificationPendingIntent)
            .build())
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(): String {
        // Comes from the build config, so every start reuses the same channel; recreating an
        // existing channel leaves its user-set behaviour alone.
        val channelId = BuildConfig.PLAYER_NOTIF_CHANNEL
        val channelName = "Player"
        val notificationChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
        notificationChannel.lightColor = Color.BLUE
        // Hides the notification's content on a secure lock screen.
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        notificationChannel.setSound(null, null)
        notificationChannel.enableLights(false)
        notificationChannel.enableVibration(false)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(notificationChannel)
        return channelId
    }

    /**
     * Hands bound clients in the same process the service instance itself.
     */
    inner class PlayerServiceBinder : Binder() {

        internal fun getService(): MediaPlayerService = this@MediaPlayerService
    }

    companion object {

        const val NOTIFICATION_ID = 2018
        const val EXTRA_SOUND_ITEM = "extraSoundItem"
        /**
         * Exposed as a static field for Java callers.
         */
        @JvmStatic
        var isServiceRunning = false
    }
}
