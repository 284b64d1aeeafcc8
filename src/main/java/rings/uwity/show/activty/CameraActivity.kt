/*
 * Runs a photo capture screen: it sets up the ad layers, tap-to-focus and the control buttons,
 * then asks for camera and storage permission before building the preview. The preview view is
 * created inside fl_camera only after layout, and cameraView stays null until then, so every
 * control reaches it through safe calls and does nothing before that point. A capture happens
 * either at once or when the CountdownView finishes. The photo listener then resets the flash
 * button, saves the bitmap under the app's savePath, re-enables the shutter, opens PreViewActivity
 * with the saved path and finishes this screen.
 */
package rings.uwity.show.activty

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.quexin.pickmedialib.ImageUtils
import com.zero.magicshow.common.callback.TakePhotoListener
import com.zero.magicshow.core.camera.callback.FocusCallback
import com.zero.magicshow.core.widget.CameraFocusView
import com.zero.magicshow.core.widget.MagicCameraView2
import com.zero.magicshow.widget.CountdownView
import permissions.core.request.PermissionRequester
import rings.uwity.show.App
import rings.uwity.show.R
import rings.uwity.show.ViewIds
import rings.uwity.show.ad.AdActivity
import rings.uwity.show.permission.PermissionHelper

@SuppressLint("all")
class CameraActivity : AdActivity() {

    override fun getLayoutId(): Int = R.layout.activity_camera

    /**
     * Read once by initTouchFocus: 2 selects a 3:4 container, 3 selects 1:1, and any other value
     * keeps the layout's own size.
     */
    private var sizeMode = 0
    /**
     * Countdown length in seconds, either 0 for an immediate shot or 3, switched by
     * toggleCountdown and read by startCapture and the photo listener.
     */
    private var countdown = 0
    /**
     * Replaced by a new instance on each initCameraView run, such as after an ad closes.
     */
    private var cameraView: MagicCameraView2? = null

    override fun setupViews() {
        setupLayers(findViewById(ViewIds.ad_container1), findViewById(ViewIds.ad_container2))
        initTouchFocus()
        bindClickListeners()
        // The preview is built only from the grant callback; onAdClosed repeats the build if both
        // permissions are already held.
        PermissionHelper.requestPermissions(this, object : PermissionHelper.PermissionGrantedListener {
            override fun onGranted() = initCameraView()
        }, Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
    }

    override fun onAdClosed() {
        super.onAdClosed()
        // Only reopen the camera if the permissions were already granted
        if (PermissionRequester.isGranted(this, Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            initCameraView()
        }
    }

    private fun initTouchFocus() {
        when (sizeMode) {
            // This runs before any cameraView exists, so only the container's layout params change
            // here; the preview ratio is set later from the measured size.
            2 -> setCameraRatio(3, 4, R.mipmap.ic_camera_size2)
            3 -> setCameraRatio(1, 1, R.mipmap.ic_camera_size3)
        }
        // Tap on the preview to focus at that point
        findViewById<FrameLayout>(ViewIds.fl_camera).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN && cameraView != null) {
                findViewById<CameraFocusView>(ViewIds.camera_focus_view).showFocus(event.x, event.y)
                // Passes the focus view's size and the touch point so the engine can map the tap;
                // the focus ring is hidden once focusing completes.
                cameraView?.cameraEngine2?.focusOnTouch(
                    findViewById<CameraFocusView>(ViewIds.camera_focus_view).width,
                    findViewById<CameraFocusView>(ViewIds.camera_focus_view).height,
                    event.x,
                    event.y,
                    object : FocusCallback {
                        override fun onFocused() {
                            findViewById<CameraFocusView>(ViewIds.camera_focus_view).hideFocus()
                        }
                    }
                )
            }
            // Returning false leaves the touch unconsumed, so of each gesture only its ACTION_DOWN
            // reaches this listener.
            false
        }
    }

    private fun initCameraView() {
        // Posting waits for the layout pass, so fl_camera has real dimensions when the ratio is
        // computed below.
        findViewById<FrameLayout>(ViewIds.fl_camera_container).post(object : Runnable {
            override fun run() {
                // Clearing first keeps repeated calls from stacking several previews in the frame.
                findViewById<FrameLayout>(ViewIds.fl_camera).removeAllViews()
                cameraView = MagicCameraView2(this@CameraActivity)
                cameraView?.setZOrderOnTop(false)
                // The ratio is height over width; for a 1080 wide by 1920 tall frame that gives
                // about 1.78.
                cameraView?.setRatio(findViewById<FrameLayout>(ViewIds.fl_camera).height.toFloat() / findViewById<FrameLayout>(ViewIds.fl_camera).width)
                cameraView?.setTakePhotoListener(object : TakePhotoListener {
                    override fun onTakePhoto(bitmap: Bitmap) {
                        runOnUiThread(object : Runnable {
                            override fun run() {
                                // Puts the flash button back to its off icon and state after every
                                // photo, without calling setFlash.
                                findViewById<QMUIAlphaImageButton>(ViewIds.qib_flash).isSelected = false
                                findViewById<QMUIAlphaImageButton>(ViewIds.qib_flash).setImageResource(R.mipmap.ic_camera_flash_off)
                            }
                        })
                        // The save runs outside runOnUiThread, on whichever thread delivers the
                        // photo, and its path is handed to the preview screen.
                        val path = ImageUtils.saveBitmap(this@CameraActivity, bitmap, App.getContext().savePath)
                        runOnUiThread(object : Runnable {
                            override fun run() {
                                findViewById<QMUIAlphaImageButton>(ViewIds.qib_take_photo).isClickable = true
                                // Shows the configured seconds on the countdown label again.
                                if (countdown > 0) findViewById<CountdownView>(ViewIds.countdown_view)
                                    .setSecond(countdown.toString())
                                PreViewActivity.start(activity, "", "", path)
                                finish()
                            }
                        })
                    }
                })
                findViewById<FrameLayout>(ViewIds.fl_camera).addView(cameraView)
            }
        })
    }

    private fun bindClickListeners() {
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_countdown).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) = toggleCountdown()
        })
        findViewById<CountdownView>(ViewIds.countdown_view).setListener(object : CountdownView.OnCountdownListener {
            override fun onFinish() {
                // When the countdown ends, it triggers the same capture as the no-countdown path
                // in startCapture.
                cameraView?.cameraEngine2?.takePhoto()
            }
        })
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_flash).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) = toggleFlash()
        })
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_switch).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) = releaseCamera()
        })
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) = closeActivity()
        })
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_take_photo).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) = startCapture()
        })
    }

    // Sizes the preview container to the x:y aspect ratio
    private fun setCameraRatio(x: Int, y: Int, iconRes: Int) {
        // Preview ratio is y/x, so 3:4 gives about 1.33; a null cameraView skips this call.
        cameraView?.setRatio(y.toFloat() / x)
        val lp = findViewById<FrameLayout>(ViewIds.fl_camera_container).layoutParams as ConstraintLayout.LayoutParams
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        // With MATCH_CONSTRAINT height, the height follows from the width: a 1080 wide container
        // with "3:4" becomes 1440 tall.
        lp.dimensionRatio = "$x:$y"
        lp.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        findViewById<FrameLayout>(ViewIds.fl_camera_container).setLayoutParams(lp)
    }

    private fun releaseCamera() {
        // performClick runs toggleFlash while the button is selected, which requests flash off
        // before the switch.
        if (findViewById<QMUIAlphaImageButton>(ViewIds.qib_flash).isSelected) {
            findViewById<QMUIAlphaImageButton>(ViewIds.qib_flash).performClick()
        }
        cameraView?.switchCamera()
    }

    private fun toggleFlash() {
        // The selected state is taken from what setFlash returns; with no camera or engine it
        // falls back to false, so the button shows off.
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_flash).isSelected =
            cameraView?.cameraEngine2?.setFlash(!findViewById<QMUIAlphaImageButton>(ViewIds.qib_flash).isSelected) ?: false
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_flash).setImageResource(
            if (findViewById<QMUIAlphaImageButton>(ViewIds.qib_flash).isSelected) R.mipmap.ic_camera_flash_on else R.mipmap.ic_camera_flash_off
        )
    }

    private fun startCapture() {
        // The shutter stays disabled until the photo listener re-enables it, so a second tap
        // cannot start another capture meanwhile.
        findViewById<QMUIAlphaImageButton>(ViewIds.qib_take_photo).isClickable = false
        if (countdown > 0) findViewById<CountdownView>(ViewIds.countdown_view).start(countdown)
        else cameraView?.cameraEngine2?.takePhoto()
    }

    private fun toggleCountdown() {
        // Switches between 0 and 3 seconds; an empty label means no countdown.
        if (countdown == 0) {
            countdown = 3
            findViewById<CountdownView>(ViewIds.countdown_view).setSecond("3")
        } else {
            countdown = 0
            findViewById<CountdownView>(ViewIds.countdown_view).setSecond("")
        }
    }
}
