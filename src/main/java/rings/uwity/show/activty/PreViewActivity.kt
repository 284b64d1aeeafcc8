/*
 * Shows a preview image chosen from an intent extra and, when the save button is pressed and
 * storage permission is granted, copies that image on a background thread into the app's image
 * directory as a newly named jpg. When the copy succeeds, a dialog offers to register the saved
 * path through ContentUtils.setShowPath; a failed copy shows a failure tip instead. The activity
 * also holds a MediaPlayer that it stops and releases in onDestroy.
 */
package rings.uwity.show.activty

import android.Manifest
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.text.TextUtils
import android.view.View
import cc.shinichi.library.view.photoview.PhotoView
import com.bumptech.glide.Glide
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.quexin.pickmedialib.MediaUtils
import rings.uwity.show.App
import rings.uwity.show.R
import rings.uwity.show.ad.AdActivity
import rings.uwity.show.entity.AnyCallback
import rings.uwity.show.permission.AssetCopier
import rings.uwity.show.permission.ContentUtils
import rings.uwity.show.permission.PermissionHelper
import kotlin.concurrent.thread

class PreViewActivity : AdActivity() {



    override fun getLayoutId(): Int {
        return R.layout.activity_pre
    }



    protected override fun initViews() {


        // Declared var because the permission callback may trim it before saving.
        var assetImgPath: String? = intent.getStringExtra("assetImgPath")
        val music: String? = intent.getStringExtra("music")
        val imgPath: String? = intent.getStringExtra("img")
        // A non-empty asset path wins over the file path, so callers pass an empty string for the
        // source they don't use.
        Glide.with(activity).load(
            if (TextUtils.isEmpty(assetImgPath)) imgPath else assetImgPath
        ).into(findViewById<PhotoView>(R.id.photoView))
        findViewById<QMUIAlphaImageButton>(R.id.saveButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                PermissionHelper.requestPermissions(
                    activity,
                    object : PermissionHelper.PermissionGrantedListener {
                        override fun onGranted() {
                            // The asset path decides the copy mode: type 1 copies from assets, and
                            // otherwise imgPath is copied as a file with type 2.
                            if (!TextUtils.isEmpty(assetImgPath)) {
                                // Keep only the part of the asset path starting at "banner"
                                if (assetImgPath!!.contains("banner")) {
                                    // Trims the path at the first "banner", so "x/banner/a.jpg"
                                    // becomes "banner/a.jpg"; paths without "banner" are passed
                                    // unchanged.
                                    assetImgPath =
                                        assetImgPath!!.substring(assetImgPath!!.indexOf("banner"))
                                }
                                saveImage(
                                    assetImgPath!!, music!!,
                                    1
                                )
                            } else {
                                saveImage(imgPath!!, music!!, 2)
                            }
                        }
                    },
                    Manifest.permission.MANAGE_EXTERNAL_STORAGE
                )
            }
        })
    }

   





    /**
     * Stops and releases the player that is created along with the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mediaPlayer != null) {
            mediaPlayer.stop()
            mediaPlayer.release()
        }
    }


    private var mediaPlayer = MediaPlayer()

    // type 1 copies from the app's assets, type 2 copies a file
    private fun saveImage(source: String, extra: String, type: Int) {
        // The loading dialog is dismissed in the UI-thread block posted after the copy.
        showLoadingDialog("")
        thread {
            // The destination path is built inside the thread, so each save gets a new file name.
            val path: String = App.getContext().imageDir + "/" + MediaUtils.createFileName() + ".jpg"
            val saved = if (type == 1) {
                AssetCopier.copyAssetToFile(activity, source, path)

            } else if (type == 2) {
                MediaUtils.copyFile(source, path)
            } else {
                // Any other type ends the thread here, before anything is posted back to the UI.
                return@thread
            }
            // Dialogs and tips are touched only from the UI thread, so the copy result is handed
            // back through runOnUiThread.
            runOnUiThread(Runnable {
                dismissTipDialog()
                if (saved) showSetCallDialog(path) else showFailTip(findViewById(R.id.photoView), "保存失败")
            })
        }
    }

    private fun showSetCallDialog(path: String) {
        val builder = QMUIDialog.MessageDialogBuilder(activity)
        builder.setTitle("提示：")
        builder.setMessage("保存路径:" + path + ",是否设置来电秀？")
        // Cancel finishes the activity, so declining ends the preview.
        builder.addAction(
            "取消"
        ) { dialog, index ->
            finish()
            dialog.dismiss()
        }
        builder.addAction(
            "设置来电秀"
        ) { dialog, index ->
            ContentUtils.setShowPath(activity, path, object : AnyCallback {
                override fun onBack() {
                    findViewById<PhotoView>(R.id.photoView).post {
                        showSuccessTip(
                            findViewById<PhotoView>(R.id.photoView),
                            "设置成功"
                        )
                    }
                }
            }
            )
            dialog.dismiss()
        }
        builder.show()
    }


    companion object {
        /**
         * The three extras are read back by initViews.
         */
        fun start(context: Context, assetImgPath: String, music: String, imgPath: String) {
            val intent = Intent(context, PreViewActivity::class.java)
            intent.putExtra("assetImgPath", assetImgPath)
            intent.putExtra("music", music)
            intent.putExtra("img", imgPath)
            context.startActivity(intent)
        }
    }
}
