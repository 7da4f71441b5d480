/*
 * Restores the saved tournament state and uses tableMode to pick one view: standings, the next
 * fixture, freshly applied results, or the end-of-season winners and result window. playMatch runs
 * a round. It resets the league flags, then passes data to the simulator of the first competition
 * flag that is set. Each simulator walks pairings through the 1-based homeIndexes and awayIndexes
 * arrays and hands every pairing without the player's team to simulate. For the player's own
 * pairing it only records the opponent and both strengths. The result tells playMatch whether the
 * player had a fixture, and so whether a 0-3 score is saved.
 */
package app.cup;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.game.GameScreen;

import com.badlogic.gdx.math.MathUtils;

import model.MatchResolver;
import model.Standing;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Tournament screen. Depending on the saved mode it shows the group table,
 * the next fixture, the last results or the season result window, and it
 * simulates the other matches of the current round.
 */
public class TournamentScreen2 extends TournamentScreen{

    // The match-settings button, hidden once the season is over and only its winners are shown.
    private Actor summaryActor;

    public TournamentScreen2(GameScreen game) {
        super(game);

        // Runs before buildTables and the switch, which depend on mode, week and the play flags
        // being loaded.
        loadState(game.prefs);

        buildTables();

        // tableMode 0 and any unknown value end on the standings, 1 previews the coming fixture, 2
        // first runs the apply*Result methods on the active competition's tables, and 3 and 4
        // belong to a finished season.
        switch (tableMode){
            case 0:
                // Modes 0 to 4 each replace talliButton's imageUp; only mode 1 uses the la3ibText
                // region, the rest use taliText.
                talliButton.getStyle().imageUp = new TextureRegionDrawable(game.atlas.findRegion("taliText"));
                showLeagueTable();
                break;
            case 1:
                // Show the upcoming match of the current competition
                talliButton.getStyle().imageUp = new TextureRegionDrawable(game.atlas.findRegion("la3ibText"));
                // The competition flags are tested in this order, so if several are set only the
                // first one's round is shown; each cup view hides both division arrows.
                if (playIraqiCup) {
                    showIraqiCupRound(false);

                    // Hide left and right arrows during Iraqi Cup
                    arrowDivisionButton.setVisible(false);
                    backDivisionButton.setVisible(false);
                } else if (playAsianCL) {
                    showCLRound(false);

                    // Hide left and right arrows during Asian Champions League
                    arrowDivisionButton.setVisible(false);
                    backDivisionButton.setVisible(false);
                } else if (playIraqiSuperCup) {
                    showSuperCupMatch(false);

                    // Hide left and right arrows during Iraqi Super Cup
                    arrowDivisionButton.setVisible(false);
                    backDivisionButton.setVisible(false);
                } else if (playWorldCup) {
                    showWorldCupRound(false);

                    // Hide left and right arrows during FIFA World Cup
                    arrowDivisionButton.setVisible(false);
                    backDivisionButton.setVisible(false);
                } else if (playArabCup) {
                    showArabCupRound(false);

                    // Hide left and right arrows during Arab Cup
                    arrowDivisionButton.setVisible(false);
                    backDivisionButton.setVisible(false);
                } else {
                    // playMatch stops simulating division 2 after week 26, and from then on the
                    // arrows for switching divisions are hidden here.
                    if(week > 26){
                        arrowDivisionButton.setVisible(false);
                        backDivisionButton.setVisible(false);
                    }
                    showLeagueWeek(false);
                }
                break;
            case 2:
                // Update the tables with the last results and show the round
                talliButton.getStyle().imageUp = new TextureRegionDrawable(game.atlas.findRegion("taliText"));
                if (playIraqiCup) {
                    applyLeagueResult(iraqiCupTeams);
                    showIraqiCupRound(true);

                    // Hide left and right arrows during Iraqi Cup
                    arrowDivisionButton.setVisible(false);
                    backDivisionButton.setVisible(false);
                } else if (playAsianCL) {
                    // For roundCL up to 6 every row of clTeams goes through applyLeagueResult, and
                    // from 7 on through applyCupResult; the choice depends only on the round, so
                    // all rows of one round take the same path.
                    for (int i = 0; i < clTeams.length; i++) {
                        if (roundCL <= 6) {
                            applyLeagueResult(clTeams[i]);
                        } else {
                            applyCupResult(clTeams[i]);
                        }
                    }
                    showCLRound(true);

                    // Hide left and right arrows during Asian Champions League
                    arrowDivisionButton.setVisible(false);
                    backDivisionButton.setVisible(false);
                } else if (playIraqiSuperCup) {
                    applyLeagueResult(iraqiSuperCupTeams);
                    showSuperCupMatch(true);

                    // Hide left and right arrows during Iraqi Super Cup
                    arrowDivisionButton.setVisible(false);
                    backDivisionButton.setVisible(false);
                } else if (playWorldCup) {
                    applyLeagueResult(worldCupTeams);
                    showWorldCupRound(true);

                    // Hide left and right arrows during FIFA World Cup
                    arrowDivisionButton.setVisible(false);
                    backDivisionButton.setVisible(false);
                } else if (playArabCup) {

                    // Unlike the Asian Champions League, every Arab Cup group row goes through
                    // applyLeagueResult in every round.
                    for (int i = 0; i < arabCupTeams.length; i++) {
                        applyLeagueResult(arabCupTeams[i]);
                    }
                    showArabCupRound(true);

                    // Hide left and right arrows during Arab Cup
                    arrowDivisionButton.setVisible(false);
                    backDivisionButton.setVisible(false);
                } else {
                    // Results are skipped only when the player's team is in division 2 and
                    // division 2 is finished, the same condition playMatch tests before saving a
                    // 0-3 score.
                    if (!playerInDivision2 || !division2Finished) {
                        applyLeagueResult(leagueTeams);
                    }
                    if (week > 26) {
                        arrowDivisionButton.setVisible(false);
                        backDivisionButton.setVisible(false);
                    }
                    showLeagueWeek(true);
                }
                break;
            case 3:
                talliButton.getStyle().imageUp = new TextureRegionDrawable(game.atlas.findRegion("taliText"));
                // updateDivisionArrows is what assigns summaryActor, so it must run before the
                // next line uses it; otherwise the field is still null.
                updateDivisionArrows();
                summaryActor.setVisible(false);
                break;
            case 4:
                // Season result window
                talliButton.getStyle().imageUp = new TextureRegionDrawable(game.atlas.findRegion("taliText"));
                updateDivisionArrows();
                contentTable.addActor(backgroundImage);
                seasonResultWindow = createSeasonResultWindow();
                seasonResultWindow.show(this.stage);

                break;
            default:

                // An unrecognised mode is reset to 0 and written back through saveState, so the
                // next time the screen is built it also opens on the standings.
                tableMode = 0;
                saveState(game.prefs);

                showLeagueTable();
                break;
        }


    }

    /**
     * Season over (modes 3 and 4): the division arrows page through the competitions' winners,
     * starting with the league's.
     */
    private void updateDivisionArrows() {
        // Mode 3 then hides cupButton through this field, while mode 4 leaves it visible.
        summaryActor = cupButton;
        arrowDivisionButton.setVisible(true);
        backDivisionButton.setVisible(true);
        showLeagueWinner();
    }

    /**
     * Simulates one Arab Cup round over every group row of arabCupTeams and returns true when the
     * player's team is in none of the visited pairings. Non-player pairings are passed to simulate
     * with the away entry first.
     */
    private boolean simulateGroupRound(MatchResolver la3ib) {
        boolean noGame = true;

        // simulate matches
        int numOfMatchesInGroup = (roundArabCup > 11 ? 1 : 2);

        // From roundArabCup 12 on, one pairing per row is visited, before that two. simulate's
        // third argument is true for rounds 4 to 11 and from 13 on, and false otherwise. For
        // example, round 5 plays two pairings with true, and round 12 plays one with false.
        boolean neutralGround = false;
        // in case of knockout
        if (roundArabCup > 3 && roundArabCup != 12)
            neutralGround = true;

        for (int groupIdx = 0; groupIdx < arabCupTeams.length; groupIdx++) {
            for (int homeTeamIdx = 0; homeTeamIdx < numOfMatchesInGroup; homeTeamIdx++) {

                // Pairing k uses rows homeIndexes[k] - 1 and awayIndexes[k] - 1. When the player's
                // team matches either side, that pairing is not simulated and only the opponent
                // and both strengths are recorded.
                if (playerTeamName.equals(arabCupTeams[groupIdx][homeIndexes[homeTeamIdx] - 1].a)) {
                    opponentTeamName = arabCupTeams[groupIdx][awayIndexes[homeTeamIdx] - 1].a;
                    opponentStrength = arabCupTeams[groupIdx][awayIndexes[homeTeamIdx] - 1].b;

                    playerStrength = arabCupTeams[groupIdx][homeIndexes[homeTeamIdx] - 1].b;

                    // player is home
                    isPlayerFirstAtHome = false;
                } else if (playerTeamName.equals(arabCupTeams[groupIdx][awayIndexes[homeTeamIdx] - 1].a)) {
                    opponentTeamName = arabCupTeams[groupIdx][homeIndexes[homeTeamIdx] - 1].a;

                    opponentStrength = arabCupTeams[groupIdx][homeIndexes[homeTeamIdx] - 1].b;

                    playerStrength = arabCupTeams[groupIdx][awayIndexes[homeTeamIdx] - 1].b;

                    // player is away
                    isPlayerFirstAtHome = true;
                } else {

                    la3ib.simulate(arabCupTeams[groupIdx][awayIndexes[homeTeamIdx] - 1], arabCupTeams[groupIdx][homeIndexes[homeTeamIdx] - 1], neutralGround);

                    // In round 12 a null from pickHigherTeam is broken by raising f on one side
                    // chosen with even odds, since random(0, 1) can return both ends; 1 picks the
                    // away entry.
                    if (roundArabCup == 12) {
                        Standing team = pickHigherTeam(arabCupTeams[groupIdx][awayIndexes[homeTeamIdx] - 1], arabCupTeams[groupIdx][homeIndexes[homeTeamIdx] - 1]);

                        if (team == null) {
                            int winner = MathUtils.random(0, 1);
                            if (winner == 1)
                                arabCupTeams[groupIdx][awayIndexes[homeTeamIdx] - 1].f++;
                            else
                                arabCupTeams[groupIdx][homeIndexes[homeTeamIdx] - 1].f++;
                        }

                    } else {

                        // In the other rounds the random tie-break runs only while isAwayArab is
                        // set, using pickMatchWinner; otherwise the simulated result stands as it
                        // is.
                        if (isAwayArab) {

                            Standing team = pickMatchWinner(arabCupTeams[groupIdx][awayIndexes[homeTeamIdx] - 1], arabCupTeams[groupIdx][homeIndexes[homeTeamIdx] - 1]);

                            if (team == null) {
                                int winner = MathUtils.random(0, 1);
                                if (winner == 1)
                                    arabCupTeams[groupIdx][awayIndexes[homeTeamIdx] - 1].f++;
                                else
                                    arabCupTeams[groupIdx][homeIndexes[homeTeamIdx] - 1].f++;
                            }
                        }
                    }

                    // continue skips the noGame = false below, so only the player's own pairing
                    // clears the flag.
                    continue;
                }

                noGame = false;
            }
        }

        return noGame;
    }

    /**
     * Simulates one Asian Champions League round over every group row of clTeams and always passes
     * true as simulate's third argument. It returns true when the player's team is in none of the
     * visited pairings.
     */
    private boolean simulateFirstRound(MatchResolver la3ib) {

        // simulate matches
        int numOfMatchesInGroup = (roundCL > 12 ? 1 : 2);

        boolean noGame = true;

        // Up to roundCL 12 two pairings per row are visited, after that one; for example, roundCL
        // 13 only pairs homeIndexes[0] with awayIndexes[0].
        for (int groupIdx = 0; groupIdx < clTeams.length; groupIdx++) {
            for (int homeTeamIdx = 0; homeTeamIdx < numOfMatchesInGroup; homeTeamIdx++) {

                if (playerTeamName.equals(clTeams[groupIdx][homeIndexes[homeTeamIdx] - 1].a)) {
                    opponentTeamName = clTeams[groupIdx][awayIndexes[homeTeamIdx] - 1].a;
                    opponentStrength = clTeams[groupIdx][awayIndexes[homeTeamIdx] - 1].b;

                    playerStrength = clTeams[groupIdx][homeIndexes[homeTeamIdx] - 1].b;

                    // player is home
                    isPlayerFirstAtHome = false;
                } else if (playerTeamName.equals(clTeams[groupIdx][awayIndexes[homeTeamIdx] - 1].a)) {
                    opponentTeamName = clTeams[groupIdx][homeIndexes[homeTeamIdx] - 1].a;
                    opponentStrength = clTeams[groupIdx][homeIndexes[homeTeamIdx] - 1].b;

                    playerStrength = clTeams[groupIdx][awayIndexes[homeTeamIdx] - 1].b;

                    // player is away
                    isPlayerFirstAtHome = true;
                } else {

                    la3ib.simulate(clTeams[groupIdx][awayIndexes[homeTeamIdx] - 1], clTeams[groupIdx][homeIndexes[homeTeamIdx] - 1], true);

                    // The tie-break runs only while isAway is set and pickMatchWinner returns
                    // null. The side chosen at random gets f raised together with j for the away
                    // entry or k for the home entry, so those counters move with f.
                    if (isAway) {

                        Standing team = pickMatchWinner(clTeams[groupIdx][awayIndexes[homeTeamIdx] - 1], clTeams[groupIdx][homeIndexes[homeTeamIdx] - 1]);

                        if (team == null) {
                            int winner = MathUtils.random(0, 1);
                            if (winner == 1) {
                                clTeams[groupIdx][awayIndexes[homeTeamIdx] - 1].f++;
                                clTeams[groupIdx][awayIndexes[homeTeamIdx] - 1].j++;
                            } else {
                                clTeams[groupIdx][homeIndexes[homeTeamIdx] - 1].f++;
                                clTeams[groupIdx][homeIndexes[homeTeamIdx] - 1].k++;
                            }
                        }
                    }

                    continue;
                }

                noGame = false;
            }

        }

        return noGame;
    }

    @Override
    public void playMatch() {

        // playerInDivision2 starts true and is cleared only when simulateGroupMatches(data, 0)
        // finds the player's team in division 1, so it stays true in every cup round.
        playerInDivision2 = true;
        division2Finished = false;
        playLeague = false;

        // The stored playLeague is set to false at once; the in-memory flag becomes true again in
        // the league branch, but nothing here writes that back.
        game.prefs.putBoolean("playLeague", false);

        // The simulators overwrite this only when they find the player's pairing, so a round
        // without one leaves it empty instead of keeping an earlier opponent.
        opponentTeamName = "";

        boolean noGame = false;

        if (playIraqiCup) {

            // simulate a second round match
            noGame = simulateSecondRound(data);

        } else if (playAsianCL) { // Asian Champions League

            // simulate a first round match
            noGame = simulateFirstRound(data);

        } else if (playIraqiSuperCup) {

            // simulate Iraqi Super Cup
            noGame = simulateSingleRow(data);

        } else if (playArabCup){
            // simulate Arab Cup
            noGame = simulateGroupRound(data);
        } else if(playWorldCup){
            // simulate World Cup
            noGame = simulateKnockoutRound(data);
        } else {
            // Set playLeague to true and simulate both divisions
            playLeague = true;

            // simulate division 1
            simulateGroupMatches(data, 0);

            // simulate division 2
            if (week <= 26) {
                // Division 2 occupies leagueTeams from row 20 and is simulated only up to week 26;
                // after that division2Finished feeds the score decision below.
                simulateGroupMatches(data, 20);
            } else {
                division2Finished = true;
            }
        }

        // When the player's own match belongs to this round it counts as a 0-3 loss.

        if (playLeague && ((!playerInDivision2 || (playerInDivision2 && !division2Finished)))) {
            // League rounds save 0 and 3 when the player's team was found in division 1 or while
            // division 2 is still running; the test reduces to !playerInDivision2 ||
            // !division2Finished.
            game.prefs.putInt("scorePlayer1", 0);
            game.prefs.putInt("scorePlayer2", 3);

            showAd = true;

        } else if (!noGame) {
            // A league round with the player in a finished division 2 also reaches this point,
            // because noGame stays false outside the cup branches; this flag check keeps that case
            // from saving a score.
            if (playIraqiCup || playIraqiSuperCup || playAsianCL || playWorldCup || playArabCup) {
                // the player lost the match with (0 -3).

                game.prefs.putInt("scorePlayer1", 0);
                game.prefs.putInt("scorePlayer2", 3);

                showAd = true;
            }
        }

    }

    /**
     * Simulates the single Iraqi Super Cup match; returns true when the
     * player's team does not take part in it.
     */
    public boolean simulateSingleRow(MatchResolver la3ib) {

        boolean noGame = false;

        if (playerTeamName.equals(iraqiSuperCupTeams[homeIndexes[0] - 1].a)) {
            opponentTeamName = iraqiSuperCupTeams[awayIndexes[0] - 1].a;

            opponentStrength = iraqiSuperCupTeams[awayIndexes[0] - 1].b;

            playerStrength = iraqiSuperCupTeams[homeIndexes[0] - 1].b;

        } else if (playerTeamName.equals(iraqiSuperCupTeams[awayIndexes[0] - 1].a)) {
            opponentTeamName = iraqiSuperCupTeams[homeIndexes[0] - 1].a;
            opponentStrength = iraqiSuperCupTeams[homeIndexes[0] - 1].b;

            playerStrength = iraqiSuperCupTeams[awayIndexes[0] - 1].b;

        } else {

            // simulate
            la3ib.simulate(this.iraqiSuperCupTeams[homeIndexes[0] - 1], this.iraqiSuperCupTeams[awayIndexes[0] - 1], false);

            // A draw on f is broken at random, and 0 raises the home entry; the super cup passes
            // false as simulate's third argument.
            if (iraqiSuperCupTeams[homeIndexes[0] - 1].f == iraqiSuperCupTeams[awayIndexes[0] - 1].f) {
                if (MathUtils.random(0, 1) == 0) {
                    iraqiSuperCupTeams[homeIndexes[0] - 1].f++;
                } else {
                    iraqiSuperCupTeams[awayIndexes[0] - 1].f++;
                }
            }

            // Here noGame starts false and becomes true only when the player is absent, the
            // reverse of the other simulators' starting value.
            noGame = true;
        }

        return noGame;
    }

    /**
     * Simulates one week of the division whose rows start at from in leagueTeams. from 0 means 20
     * rows and 10 pairings; any other value means 14 rows and 7 pairings. setupLeagueWeek(from)
     * runs before the loop reads homeIndexes and awayIndexes.
     */
    public void simulateGroupMatches(MatchResolver la3ib, int from) {

        int numOfGames;

        if (from == 0) {
            numOfGames = 20;
        } else {
            numOfGames = 14;
        }

        setupLeagueWeek(from);

        for (int i = 0; i < (numOfGames / 2); i++) {
            // Each 1-based index is shifted by from; for example, with from 20 and homeIndexes[i]
            // equal to 3, the home row is leagueTeams[22].
            if (playerTeamName.equals(leagueTeams[homeIndexes[i] - 1 + from].a)) {
                opponentTeamName = leagueTeams[awayIndexes[i] - 1 + from].a;

                opponentStrength = leagueTeams[awayIndexes[i] - 1 + from].b;

                playerStrength = leagueTeams[homeIndexes[i] - 1 + from].b;

                // Only a find in division 1 clears playerInDivision2; a find in division 2 leaves
                // the true that playMatch set.
                if (from == 0)
                    playerInDivision2 = false;

            } else if (playerTeamName.equals(leagueTeams[awayIndexes[i] - 1 + from].a)) {
                opponentTeamName = leagueTeams[homeIndexes[i] - 1 + from].a;
                opponentStrength = leagueTeams[homeIndexes[i] - 1 + from].b;

                playerStrength = leagueTeams[awayIndexes[i] - 1 + from].b;

                if (from == 0)
                    playerInDivision2 = false;

            } else {
                // Every other pairing goes to simulate home first, with true as the third
                // argument.
                la3ib.simulate(this.leagueTeams[homeIndexes[i] - 1 + from], this.leagueTeams[awayIndexes[i] - 1 + from], true);
            }
        }
    }

    public boolean simulateKnockoutRound(MatchResolver la3ib){
        boolean noGame = true;

        // simulate matches
        int numOfMatches = (roundWorldCup == 2 || roundWorldCup == 4 ? 4 : 2);
        // Rounds 2 and 4 visit 2 pairings, round 3 visits 3, and any other round 1; for example,
        // roundWorldCup 5 only plays homeIndexes[0] against awayIndexes[0].
        if(roundWorldCup == 3) numOfMatches = 6;

        for (int homeTeamIdx = 0; homeTeamIdx < (numOfMatches / 2); homeTeamIdx++) {

            if (playerTeamName.equals(worldCupTeams[homeIndexes[homeTeamIdx] - 1].a)) {
                opponentTeamName = worldCupTeams[awayIndexes[homeTeamIdx] - 1].a;
                opponentStrength = worldCupTeams[awayIndexes[homeTeamIdx] - 1].b;

                playerStrength = worldCupTeams[homeIndexes[homeTeamIdx] - 1].b;

                // player is home
            } else if (playerTeamName.equals(worldCupTeams[awayIndexes[homeTeamIdx] - 1].a)) {
                opponentTeamName = worldCupTeams[homeIndexes[homeTeamIdx] - 1].a;
                opponentStrength = worldCupTeams[homeIndexes[homeTeamIdx] - 1].b;

                playerStrength = worldCupTeams[awayIndexes[homeTeamIdx] - 1].b;

                // player is away
            } else {

                la3ib.simulate(worldCupTeams[homeIndexes[homeTeamIdx] - 1], worldCupTeams[awayIndexes[homeTeamIdx] - 1], false);

                // When pickHigherTeam returns null, f is raised on a random side; here 1 picks the
                // home entry, the opposite of the Arab Cup mapping.
                Standing team = pickHigherTeam(worldCupTeams[homeIndexes[homeTeamIdx] - 1], worldCupTeams[awayIndexes[homeTeamIdx] - 1]);

                if (team == null) {
                    int winner = MathUtils.random(0, 1);
                    if (winner == 1)
                        worldCupTeams[homeIndexes[homeTeamIdx] - 1].f++;
                    else
                        worldCupTeams[awayIndexes[homeTeamIdx] - 1].f++;
                }

                // continue skips the noGame = false below, so the flag clears only for the
                // player's pairing.
                continue;
            }

            noGame = false;
        }

        return noGame;
    }

    /**
     * Visits iraqiCupTeams.length / 2 pairings with integer division, so a table of 16 or 17 rows
     * gives 8 pairings.
     */
    public boolean simulateSecondRound(MatchResolver la3ib) {

        boolean noGame = true;

        // simulate matches
        for (int homeTeamIdx = 0; homeTeamIdx < (iraqiCupTeams.length / 2); homeTeamIdx++) {

            // Unlike the other cup simulators, noGame is cleared inside the two player branches
            // themselves.
            if (playerTeamName.equals(iraqiCupTeams[homeIndexes[homeTeamIdx] - 1].a)) {
                opponentTeamName = iraqiCupTeams[awayIndexes[homeTeamIdx] - 1].a;
                opponentStrength = iraqiCupTeams[awayIndexes[homeTeamIdx] - 1].b;

                playerStrength = iraqiCupTeams[homeIndexes[homeTeamIdx] - 1].b;

                // player is home
                noGame = false;
            } else if (playerTeamName.equals(iraqiCupTeams[awayIndexes[homeTeamIdx] - 1].a)) {
                opponentTeamName = iraqiCupTeams[homeIndexes[homeTeamIdx] - 1].a;
                opponentStrength = iraqiCupTeams[homeIndexes[homeTeamIdx] - 1].b;

                playerStrength = iraqiCupTeams[awayIndexes[homeTeamIdx] - 1].b;

                // player is away
                noGame = false;
            } else {

                la3ib.simulate(iraqiCupTeams[homeIndexes[homeTeamIdx] - 1], iraqiCupTeams[awayIndexes[homeTeamIdx] - 1], false);

                // A draw on f is broken at random, and 0 raises the home entry, so every simulated
                // Iraqi Cup pairing leaves one side ahead.
                if (iraqiCupTeams[homeIndexes[homeTeamIdx] - 1].f == iraqiCupTeams[awayIndexes[homeTeamIdx] - 1].f) {
                    if (MathUtils.random(0, 1) == 0) {
                        iraqiCupTeams[homeIndexes[homeTeamIdx] - 1].f++;
                    } else {
                        iraqiCupTeams[awayIndexes[homeTeamIdx] - 1].f++;
                    }
                }
            }
        }

        return noGame;
    }

}
