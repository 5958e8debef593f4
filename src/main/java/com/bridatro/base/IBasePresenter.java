/*
 * Presenter contract: subscribe and unSubscribe bracket work, and the onView methods mirror the
 * activity callbacks BaseActivity forwards.
 */
package com.bridatro.base;

import android.os.Bundle;
import android.os.PersistableBundle;

public interface IBasePresenter {

    /**
     * 订阅
     */
    void subscribe();

    /**
     * 退订
     */
    void unSubscribe();

    void onViewCreate();

    void onViewResume();

    void onViewDestory();

    void onViewStop();

    void onViewPause();

    void onViewStart();

    void onViewReStart();

    void onViewSave(Bundle savedInstanceState, PersistableBundle outPersistentState);

    void onViewResotre(Bundle savedInstanceState);

}
