/*
 * Replacement for the app's MVVMHabit fork (me.goldze.mvvmhabit.base.BaseActivity): the base of
 * the MVVM screens. It sets the layout from initContentView, creates the view model
 * (initViewModel, else the class named by the type argument through the Android factory), shows
 * the view model's dialog and custom-loading events, then runs initParam, initData and
 * initViewObservable. Permission requests (getPermission) come from PermissionFragmentActivity.
 */
package me.goldze.mvvmhabit.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import cn.universaltools.permission.PermissionFragmentActivity;
import me.goldze.mvvmhabit.utils.StatusBarUtil;

/**
 * In this stub a layout id of 0 leaves the content view unset, and the view model's dialog and
 * loading events are observed before initData runs.
 */
public abstract class BaseActivity<VM extends BaseViewModel> extends PermissionFragmentActivity {

    protected VM viewModel;
    private Dialog dialog;
    private boolean isSetSateBar = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        int layoutId = initContentView(savedInstanceState);
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        viewModel = initViewModel();
        if (viewModel == null) {
            viewModel = createViewModel();
        }
        registorUIChangeLiveDataCallBack();
        initData();
        initViewObservable();
    }

    @Override
    protected void onStart() {
        super.onStart();
        initBar();
    }

    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        super.onDestroy();
    }

    /** Returns the layout id of the screen. */
    public abstract int initContentView(Bundle savedInstanceState);

    /** Returns the view model; null takes the one named by the type argument. */
    public VM initViewModel() {
        return null;
    }

    public void initParam() {
    }

    public void initData() {
    }

    public void initViewObservable() {
    }

    /** Paints the status bar white with dark icons, unless setSetSateBar(false) turned it off. */
    public void initBar() {
        if (isSetSateBar) {
            StatusBarUtil.setTransparentForImageView(this, findViewById(android.R.id.content));
            StatusBarUtil.setColor(this, Color.WHITE, 0);
            StatusBarUtil.setLightMode(this);
        }
    }

    public void setSetSateBar(boolean isSetSateBar) {
        this.isSetSateBar = isSetSateBar;
    }

    @SuppressWarnings("unchecked")
    private VM createViewModel() {
        Class<?> modelClass = BaseViewModel.class;
        // The walk climbs the superclasses to the first one whose first type argument is a
        // BaseViewModel subclass; when none is found, this stub falls back to plain BaseViewModel.
        for (Type type = getClass().getGenericSuperclass(); type != null; ) {
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class && BaseViewModel.class.isAssignableFrom((Class<?>) arg)) {
                    modelClass = (Class<?>) arg;
                    break;
                }
                type = ((Class<?>) ((ParameterizedType) type).getRawType()).getGenericSuperclass();
            } else if (type instanceof Class) {
                type = ((Class<?>) type).getGenericSuperclass();
            } else {
                break;
            }
        }
        return (VM) new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get((Class<BaseViewModel>) modelClass);
    }

    @SuppressWarnings("unchecked")
    protected void registorUIChangeLiveDataCallBack() {
        BaseViewModel.UIChangeLiveData uc = viewModel.getUC();
        uc.getShowDialogEvent().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String title) {
                showDialog(title);
            }
        });
        uc.getDismissDialogEvent().observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                dismissDialog();
            }
        });
        uc.getShowCustomLoadingEvent().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                onShowCustomLoading(message);
            }
        });
        uc.getDismissCustomLoadingEvent().observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                onDismissCustomLoading();
            }
        });
    }

    /** Called for BaseViewModel.showCustomLoading; screens show their own loading view here. */
    public void onShowCustomLoading(String message) {
    }

    /** Called for BaseViewModel.dismissCustomLoading. */
    public void onDismissCustomLoading() {
    }

    public void showDialog(String title) {
        if (isFinishing()) {
            return;
        }
        if (dialog == null) {
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
            dialog = progressDialog;
        }
        if (dialog instanceof ProgressDialog) {
            ((ProgressDialog) dialog).setMessage(TextUtils.isEmpty(title) ? "请稍后..." : title);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
