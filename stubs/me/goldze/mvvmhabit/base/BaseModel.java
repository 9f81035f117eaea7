/*
 * Replacement for the app's MVVMHabit fork (me.goldze.mvvmhabit.base.BaseModel): the base of the
 * data layer of a BaseViewModel; onCleared runs when the view model is cleared.
 */
package me.goldze.mvvmhabit.base;

public class BaseModel {

    public BaseModel() {
    }

    public void onCleared() {
    }
}
