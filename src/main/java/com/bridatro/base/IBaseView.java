/*
 * Loading-dialog operations every view exposes to its presenter.
 */
package com.bridatro.base;

public  interface  IBaseView {

    void showLoadingDialog();

    void showLoadingDialog(String text);

    void closeLoadingDialog();
}
