/*
 * Reuses the match setup screen, but when its choices are done it fades back to the tournament
 * screen object it was given, so that screen keeps all its state.
 */
package app.cup;

import app.game.GameScreen;

/**
 * The match setup opened from the tournament's settings button: only a back button, which saves
 * the choices and returns to the very tournament screen it came from.
 */
public class SubMenuScreen extends MatchSetupScreen {
    private final GameScreen game;
    private final TournamentScreen tournament;

    public SubMenuScreen(GameScreen game, TournamentScreen tournament) {
        super(game);
        this.game = game;
        this.tournament = tournament;
    }

    @Override
    protected void openNextScreen() {
        // The same tournament object is shown again, not a new one.
        game.setScreen(new ScreenFader(this, tournament));
    }
}
