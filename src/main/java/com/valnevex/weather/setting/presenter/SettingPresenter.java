/*
 * Settings-screen presenter; passes its SettingView to BasePresenter and also exposes it as a
 * public field.
 */
package com.valnevex.weather.setting.presenter;

import app.ui.presenter.BasePresenter;

import org.jetbrains.annotations.NotNull;

public final class SettingPresenter extends BasePresenter<SettingView> {
    public final SettingView view;

    public SettingPresenter(@NotNull SettingView view) {
        super(view);
        this.view = view;
    }
}
