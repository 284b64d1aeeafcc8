/*
 * Base fragment that inflates the layout from getLayoutId, binds its views with ButterKnife and
 * calls onInitView before returning the root. After the view is created it calls onFirstShow, once
 * per instance. Like BaseActivity, it keeps one loading dialog and timed info and success tips
 * that close after one second. On destroy it unregisters from EventBus and cancels any dialogs
 * still referenced.
 */
package rings.uwity.show.base;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * baseFragment封装
 */
public abstract class BaseFragment extends QMUIFragment {
    protected FragmentActivity activity;
    protected Context context;
    /**
     * Set to false after the first onViewCreated, so onFirstShow is skipped when this same
     * instance later gets a new view.
     */
    private boolean needsFirstShow = true;
    private QMUITipDialog tipDialog = null;
    private QMUITipDialog timedDialog;

    @Override
    protected View onCreateView() {

        this.activity = getActivity();
        this.context = getContext();
        // Inflated with a null parent, so the layout params on the layout file's root are not
        // applied against a container.
        View root = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        ButterKnife.bind(this, root);
        // Runs after binding, so overrides can use the bound fields.
        onInitView();
        return root;
    }

    protected abstract int getLayoutId();

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        if (this.needsFirstShow) {
            this.onFirstShow();
            needsFirstShow = false;
        }
    }

    /**
     * Empty hook, called from onCreateView on every view creation, unlike onFirstShow.
     */
    protected void onInitView() {

    }

    protected void onFirstShow() {

    }

    protected void showLoadingDialog(String content) {
        tipDialog = null;
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(content);
        tipDialog = builder.create();
        tipDialog.show();
    }

    protected void dismissTipDialog() {
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    protected void showInfoTip(View view, String content) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO);
        builder.setTipWord(content);
        timedDialog = builder.create();
        timedDialog.show();
        // Closed after 1000 ms; the delayed call closes this tip even when a newer one has
        // replaced timedDialog.
        dismissTimedDialogLater(view, timedDialog);
    }

    protected void showSuccessTip(View view, String content) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
        builder.setTipWord(content);
        timedDialog = builder.create();
        timedDialog.show();
        dismissTimedDialogLater(view, timedDialog);
    }

    /**
     * Same one-second close as in BaseActivity; the view passed in only provides the queue for the
     * delayed call.
     */
    private void dismissTimedDialogLater(View view, QMUITipDialog dialog) {
        view.postDelayed(() -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }, 1000);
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

    /**
     * Default reaction to request code 1025 in onActivityResult; subclasses override it, and the
     * base only prints to standard output.
     */
    protected void onSystemPermissionBack() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    @Override
    public void onDestroy() {
        // Done before super.onDestroy, so subclasses registered with EventBus need not unregister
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
