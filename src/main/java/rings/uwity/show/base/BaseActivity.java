/*
 * Base activity that fixes the startup order for subclasses. In onCreate it styles the status bar,
 * plays the enter animation, calls onPreInit, sets the layout from getLayoutId, binds views with
 * ButterKnife and finally calls initViews. It offers a loading dialog held in tipDialog, plus
 * info, success and fail tips held in timedDialog, each closed one second after showing. On
 * destroy it unregisters from EventBus if registered and cancels whichever dialogs are still
 * referenced.
 */
package rings.uwity.show.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

import rings.uwity.show.R;

/**
 * BaseActivity封装
 */
public abstract class BaseActivity extends QMUIActivity {
    protected BaseActivity activity;
    protected Context context;
    /**
     * Holds only the most recent loading dialog; dismissTipDialog and onDestroy act on this one
     * alone.
     */
    private QMUITipDialog tipDialog = null;
    private QMUITipDialog timedDialog;

    /**
     * Runs before setContentView, so no views are bound yet; subclasses can prepare state here
     * that the layout or window needs.
     */
    protected void onPreInit(){

    }

    protected abstract int getLayoutId();


    protected abstract void initViews();

    /**
     * true makes the status bar translucent; overriding it to return false sets light mode
     * instead.
     */
    protected boolean shouldUseImmersiveStatusBar() {
        return true;
    }


    protected void showLoadingDialog(String content) {
        tipDialog = null;
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(content);
        tipDialog = builder.create();
        tipDialog.show();
    }

    /**
     * Same as showLoadingDialog, but create(false) builds a dialog the user cannot cancel, so
     * dismissTipDialog is how it gets closed.
     */
    protected void showLoadingDialogNotCancelable(String content) {
        tipDialog = null;
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(content);
        tipDialog = builder.create(false);
        tipDialog.show();
    }

    protected void dismissTipDialog() {
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    protected void showInfoTip(View view, String content) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO);
        builder.setTipWord(content);
        timedDialog = builder.create();
        timedDialog.show();
        // Closed after 1000 ms; the delayed call closes this tip even when a newer one has
        // replaced timedDialog.
        dismissTimedDialogLater(view, timedDialog);
    }

    protected void showSuccessTip(View view, String content) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
        builder.setTipWord(content);
        timedDialog = builder.create();
        timedDialog.show();
        dismissTimedDialogLater(view, timedDialog);
    }

    protected void showFailTip(View view, String content) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        builder.setTipWord(content);
        timedDialog = builder.create();
        timedDialog.show();
        dismissTimedDialogLater(view, timedDialog);
    }

    /**
     * The view only supplies the queue that runs the delayed close on the UI thread.
     */
    private void dismissTimedDialogLater(View view, QMUITipDialog dialog) {
        view.postDelayed(() -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }, 1000);
    }

    /**
     * Hook for subclasses, run when a result with request code 1025 arrives; the default only
     * prints to standard output.
     */
    protected void onSystemPermissionBack() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so the back animation replaces the default exit transition.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1025:
                onSystemPermissionBack();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldUseImmersiveStatusBar()) {
            QMUIStatusBarHelper.translucent(this);
        } else {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        }

        this.context = this;
        this.activity = this;
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        onPreInit();
        // Order matters here: ButterKnife needs the inflated layout, and initViews needs the bound
        // views.
        setContentView(getLayoutId());//加载布局
        ButterKnife.bind(this);//加载控件
        this.initViews();
    }

    @Override
    protected void onDestroy() {
        // Subclasses that register with EventBus are unregistered here, so they need not do it
        // themselves.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        if (timedDialog != null) {
            timedDialog.cancel();
            timedDialog = null;
        }
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
    }

}
