package app.model.apps;

/**
 * Exit-dialog settings an ExitAppData carries.
 */
public class ExitDialogInfo {
}
