/*
 * AppData extended with a pinned flag and an ExitDialogInfo.
 */
package app.model.apps;

public class ExitAppData extends AppData {
    public boolean pinned;
    public ExitDialogInfo exitDialog;
}
