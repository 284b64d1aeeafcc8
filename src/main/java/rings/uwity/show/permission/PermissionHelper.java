/*
 * Requests a set of runtime permissions and runs the listener only when the requester reports that
 * all were granted. On a partial grant or a denial, it shows a dialog at most once per request,
 * which can open the system settings for the permission list passed to it.
 */
package rings.uwity.show.permission;

import android.app.Activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.List;

import permissions.core.request.PermissionCallback;
import permissions.core.request.PermissionRequester;

public class PermissionHelper {

    public interface PermissionGrantedListener {
        void onGranted();
    }

    public static void requestPermissions(final Activity activity, final PermissionGrantedListener listener, String... permissions) {
        PermissionRequester requester = PermissionRequester.with(activity);
        requester.permission(permissions);
        requester.request(new PermissionCallback() {
            // Both callbacks of this one request share this flag, so whichever reports a shortfall
            // first shows the dialog and the other does not.
            boolean dialogShown = false;

            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
                // listener may be null; a full grant then does nothing.
                if (allGranted) {
                    if (listener != null) {
                        listener.onGranted();
                    }
                } else {
                    if (!dialogShown) {
                        showPermissionDeniedDialog(activity, permissions);
                        dialogShown = true;
                    }
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                if (!dialogShown) {
                    showPermissionDeniedDialog(activity, permissions);
                    dialogShown = true;
                }
            }
        });
    }

    /**
     * The positive action dismisses the dialog and hands the same permission list to openSettings;
     * the negative action only dismisses.
     */
    private static void showPermissionDeniedDialog(Activity activity, List<String> permissions) {
        QMUIDialog.MessageDialogBuilder dialog = new QMUIDialog.MessageDialogBuilder(activity);
        dialog.setMessage("未授予相关权限，功能无法正常使用，是否去授权？");
        dialog.addAction("否", (dialog1, which) -> dialog1.dismiss());
        dialog.addAction("是", (dialog2, which) -> {
            dialog2.dismiss();
            PermissionRequester.openSettings(activity, permissions);
        });
        dialog.show();
    }
}
