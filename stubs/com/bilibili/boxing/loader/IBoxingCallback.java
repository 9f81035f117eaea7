// Replacement for Boxing 1.0 (com.bilibili.boxing, the customised one): told whether an image loaded.
package com.bilibili.boxing.loader;

public interface IBoxingCallback {
    void onSuccess();

    void onFail(Throwable t);
}
