/*
 * Replacement for the app's MVVMHabit fork (me.goldze.mvvmhabit.base.BaseViewModel): an
 * AndroidViewModel holding its model, the requests it started (doOnSubscribe(this)), which are
 * disposed when it is cleared, and the UI events (dialog and custom loading) that BaseActivity and
 * BaseFragment show. isError carries error reports to the screen.
 */
package me.goldze.mvvmhabit.base;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;

/**
 * In this stub, events sent from a worker thread are posted to the main looper before setValue,
 * and clearing disposes every request added through accept.
 */
public class BaseViewModel<M extends BaseModel> extends AndroidViewModel implements Consumer<Disposable> {

    protected M model;
    public MutableLiveData<AppErroeInfoBean> isError = new MutableLiveData<>();
    private UIChangeLiveData uc;
    private CompositeDisposable mCompositeDisposable;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BaseViewModel(@NonNull Application application) {
        this(application, null);
    }

    public BaseViewModel(@NonNull Application application, M model) {
        super(application);
        this.model = model;
        mCompositeDisposable = new CompositeDisposable();
    }

    protected void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public UIChangeLiveData getUC() {
        if (uc == null) {
            uc = new UIChangeLiveData();
        }
        return uc;
    }

    public void showDialog() {
        showDialog("请稍后...");
    }

    public void showDialog(String title) {
        send(getUC().showDialogEvent, title);
    }

    public void dismissDialog() {
        send(getUC().dismissDialogEvent, null);
    }

    public void showCustomLoading(String message) {
        send(getUC().showCustomLoadingEvent, message);
    }

    public void dismissCustomLoading() {
        send(getUC().dismissCustomLoadingEvent, null);
    }

    /** Sets the event on the main thread, so an event sent from a worker thread is not merged. */
    private <T> void send(final SingleLiveEvent<T> event, final T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            event.setValue(value);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    event.setValue(value);
                }
            });
        }
    }

    @Override
    public void accept(Disposable disposable) throws Exception {
        addSubscribe(disposable);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (model != null) {
            model.onCleared();
        }
        if (mCompositeDisposable != null) {
            // clear disposes the added requests but leaves the container usable for later adds.
            mCompositeDisposable.clear();
        }
    }

    public static final class UIChangeLiveData {
        private final SingleLiveEvent<String> showDialogEvent = new SingleLiveEvent<>();
        private final SingleLiveEvent<Void> dismissDialogEvent = new SingleLiveEvent<>();
        private final SingleLiveEvent<String> showCustomLoadingEvent = new SingleLiveEvent<>();
        private final SingleLiveEvent<Void> dismissCustomLoadingEvent = new SingleLiveEvent<>();

        public SingleLiveEvent<String> getShowDialogEvent() {
            return showDialogEvent;
        }

        public SingleLiveEvent<Void> getDismissDialogEvent() {
            return dismissDialogEvent;
        }

        public SingleLiveEvent<String> getShowCustomLoadingEvent() {
            return showCustomLoadingEvent;
        }

        public SingleLiveEvent<Void> getDismissCustomLoadingEvent() {
            return dismissCustomLoadingEvent;
        }
    }
}
