/*
 * All setup is in the CloneApplication module that is handed to BaseApp.
 */
package app.main;

import app.base.BaseApp;

/**
 * The application: a BaseApp whose module is CloneApplication.
 */
public class CloneApp extends BaseApp {
    public CloneApp() {
        super(new CloneApplication());
    }
}
