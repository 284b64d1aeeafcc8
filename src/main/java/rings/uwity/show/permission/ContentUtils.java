/*
 * Supplies the app's content lists and the step that applies a chosen show path. Two methods
 * return fixed lists of remote image URLs. Two others turn asset folders into models, swallowing
 * errors and returning whatever was built so far. setShowPath checks device support first, then
 * runtime permissions through PermissionHelper, then whether CallShowManager is enabled. Only
 * after all three pass does it store the path through PrefsStore and fire the callback.
 */
package rings.uwity.show.permission;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.change.pifu.god.call.CallShowManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rings.uwity.show.App;
import rings.uwity.show.entity.AnyCallback;
import rings.uwity.show.entity.DataModel;
import rings.uwity.show.entity.HomeBannerModel;

public class ContentUtils {

    public static Bitmap defaultBitmap;
    public static Bitmap cachedBitmap;

    /**
     * Builds a new list on every call, so callers may change it freely. It holds 18 entries, and
     * the same URL can appear more than once, so entries are not unique keys.
     */
    public static List<String> getGifUrls() {
        List<String> gifUrls = new ArrayList<>();
        gifUrls.add("http://media.example/source/4eeb8c9f-6625-481d-9c83-bfd25e745cea_small.gif");
        gifUrls.add("http://media.example/source/a98b9e83-a9bb-4b83-ad37-a46311c0a263_small.gif");
        gifUrls.add("http://media.example/source/24c72914-4b13-4cd8-bc0a-8e6b6ffe1825_small.gif");
        gifUrls.add("http://media.example/source/b411810c-3585-4697-abab-4ba33be7c307_small.gif");
        gifUrls.add("http://media.example/source/4ef0dffb-d580-48ae-b1cf-7550fcaf0938_small.gif");
        gifUrls.add("http://media.example/source/e5d4a453-7b86-4066-8384-eb11b19cc324_small.gif");
        gifUrls.add("http://media.example/source/3c9b6089-bc7a-4889-b78a-37ac3cd5db46_small.gif");
        gifUrls.add("http://media.example/source/f8730c0d-68e3-4b08-aa54-3ba23d41b09d_small.gif");
        gifUrls.add("http://media.example/source/6203ec5e-0618-443b-8572-e7143c0cb052_small.gif");
        gifUrls.add("http://media.example/source/9fb261a0-8dda-4ed2-bd8e-f4358c939ee4_small.gif");
        gifUrls.add("http://media.example/source/5b22dfbe-b7aa-4413-8598-4a6ba76a4c38_small.gif");
        gifUrls.add("http://media.example/source/f2fb626a-0257-4de6-940c-defac6fefdb0_small.gif");
        gifUrls.add("http://media.example/source/24c72914-4b13-4cd8-bc0a-8e6b6ffe1825_small.gif");
        gifUrls.add("http://media.example/source/a98b9e83-a9bb-4b83-ad37-a46311c0a263_small.gif");
        gifUrls.add("http://media.example/source/71a01513-ab69-4260-bfe0-7dee8d8a1486_small.gif");
        gifUrls.add("http://media.example/source/363c8915-fde2-4f9a-9a5d-b1d6a34fc9fe_small.gif");
        gifUrls.add("http://media.example/source/0a03c699-537b-49ba-88d8-51b39a3bc7f2_small.gif");
        gifUrls.add("http://media.example/source/fc9a4287-4dc7-49cf-9ef9-a05e12e21e0e_small.gif");
        return gifUrls;
    }

    public static ArrayList<HomeBannerModel> getBannerModels() {
        ArrayList<HomeBannerModel> bannerModels = new ArrayList<>();
        try {
            AssetManager assetManager = App.getContext().getAssets();
            String[] fileNames = assetManager.list("banner/");
            List<String> fileNameList = Arrays.asList(fileNames);
            for (String fileName : fileNameList) {
                HomeBannerModel bannerModel = new HomeBannerModel();
                bannerModel.img = "file:///android_asset/" + "banner/" + fileName;
                bannerModel.isChoose = false;
                bannerModels.add(bannerModel);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bannerModels;
    }

    /**
     * Returns a fresh list of 28 remote image URLs per call, in fixed order.
     */
    public static List<String> getImageUrls() {
        List<String> urls = new ArrayList<>();
        urls.add("https://pic.3gbizhi.com/2022/0914/20220914125653660.jpg");
        urls.add("https://pic.3gbizhi.com/2022/0803/20220803033715169.jpg");
        urls.add("https://pic.3gbizhi.com/2022/0803/20220803033716955.jpg");
        urls.add("https://pic.3gbizhi.com/2022/0729/20220729052909412.jpg");
        urls.add("https://pic.3gbizhi.com/2020/0908/20200908115221510.jpg");
        urls.add("https://pic.3gbizhi.com/2020/0907/20200907074750233.jpg");
        urls.add("https://pic.3gbizhi.com/2020/0907/20200907074750796.jpg");
        urls.add("https://pic.3gbizhi.com/2020/0907/20200907074752888.jpg");
        urls.add("https://pic.3gbizhi.com/2021/1207/20211207094037167.jpg");
        urls.add("https://pic.3gbizhi.com/2021/1201/20211201100200521.jpg");
        urls.add("https://pic.3gbizhi.com/2021/1116/20211116065551562.jpg");
        urls.add("https://pic.3gbizhi.com/2021/0518/20210518102030166.jpg");
        urls.add("https://pic.3gbizhi.com/2021/0518/20210518102030949.jpg");
        urls.add("https://pic.3gbizhi.com/2021/0518/20210518102030849.jpg");
        urls.add("https://pic.3gbizhi.com/2021/0518/20210518102030272.jpg");
        urls.add("https://pic.3gbizhi.com/2020/0924/20200924123006737.jpg");
        urls.add("https://pic.3gbizhi.com/2020/0922/20200922072355628.jpg");
        urls.add("https://pic.3gbizhi.com/2020/0916/20200916044451557.jpg");
        urls.add("https://pic.3gbizhi.com/2020/1014/20201014093721940.jpg");
        urls.add("https://pic.3gbizhi.com/2020/0818/20200818013953655.jpg");
        urls.add("https://pic.3gbizhi.com/2019/1109/20191109013822834.jpg");
        urls.add("https://pic.3gbizhi.com/2019/1109/20191109013821712.jpg");
        urls.add("https://pic.3gbizhi.com/2019/1109/20191109013821548.jpg");
        urls.add("https://pic.3gbizhi.com/2019/1109/20191109013822211.jpg");
        urls.add("https://pic.3gbizhi.com/2022/0803/20220803033721512.jpg");
        urls.add("https://pic.3gbizhi.com/2021/1222/20211222075623645.jpg");
        urls.add("https://pic.3gbizhi.com/2020/1105/20201105025857403.jpg");
        urls.add("https://pic.3gbizhi.com/2020/1105/20201105025859438.jpg");
        return urls;
    }

    public static List<DataModel> getVoiceModels() {

        List<DataModel> voiceModels = new ArrayList<>();
        try {
            AssetManager assetManager = App.getContext().getAssets();
            String[] fileNames = assetManager.list("voice/");
            // An empty or null listing yields an empty list rather than an error.
            if (fileNames != null && fileNames.length > 0) {
                List<String> list = Arrays.asList(fileNames);
                for (String fileName : list) {
                    DataModel dataModel = new DataModel();
                    // The title is the name up to its last dot; for example, ring.tone.mp3 gives
                    // title ring.tone and path voice/ring.tone.mp3. A name with no dot makes
                    // substring(0, -1) throw, and the catch below then returns the models added so
                    // far.
                    String filePrefix = fileName.substring(0, fileName.lastIndexOf("."));
                    dataModel.title = filePrefix;
                    dataModel.path = "voice/" + fileName;
                    voiceModels.add(dataModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return voiceModels;
    }

    /**
     * The permission request completes asynchronously, so this method returns before the path is
     * saved. Callers learn of success only through result.
     */
    public static void setShowPath(Activity activity, String path, AnyCallback result) {
        // Unsupported devices get a dialog that back and outside touches cannot cancel and that
        // can only be dismissed. No permission request, save or callback follows.
        if (!CallShowManager.Companion.getInstance().isSupported()) {
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
            builder.setCancelable(false);
            builder.setCanceledOnTouchOutside(false);
            builder.setMessage("手机不支持修改！无法设置");
            builder.addAction("知道了", (dialog, index) -> dialog.dismiss());
            builder.show();
        } else {
            // This lambda runs only when PermissionHelper reports that every listed permission was
            // granted.
            PermissionHelper.requestPermissions(activity, () -> {
                CallShowManager callApp = CallShowManager.Companion.getInstance();
                // When the manager is not enabled, this pass only asks to enable it and returns
                // without saving, so setShowPath must be called again to store the path.
                if (!callApp.isEnabled()) {
                    callApp.requestEnable(activity);
                } else {
                    // The path is saved to the preferences file myShow under key showPath; a
                    // reader must use the same two names to get it back.
                    new PrefsStore(activity, "myShow").putString("showPath", path);
                    // result is optional. It fires only after putString, so code in onBack already
                    // sees the new value through PrefsStore.getString.
                    if (result != null) {
                        result.onBack();
                    }
                }
            }, "android.permission.MANAGE_EXTERNAL_STORAGE",//文件权限
                    "android.permission.READ_PHONE_STATE",//通话-获取手机状态
                    "android.permission.CALL_PHONE",//通话-呼叫权限
                    "android.permission.USE_SIP",//通话-SIP协议呼叫
                    "android.permission.READ_PHONE_NUMBERS",//通话-读取手机号码
                    "android.permission.ANSWER_PHONE_CALLS",//通话-接听电话
                    "com.android.voicemail.permission.ADD_VOICEMAIL",//通话-语音邮箱
                    "android.permission.READ_CALL_LOG",//通话-读取呼叫记录
                    "android.permission.WRITE_CALL_LOG",//通话-编辑呼叫记录
                    "android.permission.READ_CONTACTS"//通话-读取联系人
            );
        }
    }
}
