package app.ui.animation;

/**
 * Callback of a TransitionHelper reveal; TransitionHelper expects a HomeActivity.RevealHandler.
 */
public abstract class RevealListener {
}
