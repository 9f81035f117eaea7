/*
 * Replacement for the app's MVVMHabit fork (me.goldze.mvvmhabit.base.BaseFragment): the base of
 * the MVVM fragments. It inflates the layout from initContentView, creates the view model
 * (initViewModel, else the class named by the type argument through the Android factory), shows
 * the view model's dialog and custom-loading events, runs initParam, initView, initData and
 * initViewObservable, and calls initLoadData once per view when the fragment is first shown to
 * the user (isLazyLoaded tells whether it ran).
 */
package me.goldze.mvvmhabit.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseFragment<VM extends BaseViewModel> extends Fragment {

    protected VM viewModel;
    protected boolean isLazyLoaded = false;
    private Dialog dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(initContentView(inflater, container, savedInstanceState), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = initViewModel();
        if (viewModel == null) {
            viewModel = createViewModel();
        }
        registorUIChangeLiveDataCallBack();
        initView(view);
        initData();
        initViewObservable();
        lazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isLazyLoaded = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * initLoadData runs only when the view exists and the fragment is resumed, visible by hint and
     * not hidden; onDestroyView resets the flag, so a recreated view loads again.
     */
    private void lazyLoad() {
        if (!isLazyLoaded && getView() != null && isResumed() && getUserVisibleHint() && !isHidden()) {
            isLazyLoaded = true;
            initLoadData();
        }
    }

    /** Returns the layout id of the fragment. */
    public abstract int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /** Returns the view model; null takes the one named by the type argument. */
    public VM initViewModel() {
        return null;
    }

    public void initParam() {
    }

    public void initView(View view) {
    }

    public void initData() {
    }

    public void initViewObservable() {
    }

    /** Loads the data once the fragment is shown to the user for the first time. */
    public void initLoadData() {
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
        return (VM) new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication()))
                .get((Class<BaseViewModel>) modelClass);
    }

    @SuppressWarnings("unchecked")
    protected void registorUIChangeLiveDataCallBack() {
        BaseViewModel.UIChangeLiveData uc = viewModel.getUC();
        // The observers are tied to the view lifecycle, so each new view registers fresh ones.
        uc.getShowDialogEvent().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String title) {
                showDialog(title);
            }
        });
        uc.getDismissDialogEvent().observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                dismissDialog();
            }
        });
        uc.getShowCustomLoadingEvent().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String message) {
                onShowCustomLoading(message);
            }
        });
        uc.getDismissCustomLoadingEvent().observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                onDismissCustomLoading();
            }
        });
    }

    /** Called for BaseViewModel.showCustomLoading; fragments show their own loading view here. */
    public void onShowCustomLoading(String message) {
    }

    /** Called for BaseViewModel.dismissCustomLoading. */
    public void onDismissCustomLoading() {
    }

    public void showDialog(String title) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (dialog == null) {
            ProgressDialog progressDialog = new ProgressDialog(getActivity());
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
