package app.model.apps;

/**
 * A blank cell that pads the grid to full rows.
 */
public class FillerItem extends EmptyAppItem {
}
