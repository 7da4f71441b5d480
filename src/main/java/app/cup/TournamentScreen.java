/*
 * Drives the tournament hub of a football season. It keeps the standings of a two-division league
 * (20 teams from index 0, 14 from index 20), a 32-team knockout cup, a one-match super cup, a
 * grouped continental cup, a grouped Arab cup and a small world cup, and draws one of them at a
 * time into scene2d tables. refreshView chooses the drawing method from tableMode and
 * currentGroup; the arrow buttons only change currentGroup or page and then call it again. The
 * next button steps tableMode from standings to fixtures to results, lets the subclass's playMatch
 * produce scores, advances the competition just played, saves through saveState and hands over to
 * a new TournamentScreen2. buildTables and loadState have to run before any drawing method,
 * because those methods read the tables, buttons and arrays the two create. The season-end dialog
 * rebuilds every competition from the CSV files and sets isStartSeason so the next loadState
 * builds the first world cup field.
 */
package app.cup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

import java.util.ArrayList;
import java.util.Collections;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import app.game.GameScreen;
import app.game.SaveStore;
import model.MatchResolver;
import model.Standing;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Align;

public abstract class TournamentScreen implements Screen {
	public GameScreen game;
	protected Image backgroundImage;
	protected Stage stage;
	public MatchResolver data;
	/**
	 * Built once by the constructor. The key handler in show dims the screen and opens it; its no
	 * button closes it again, and its yes button fades to MainMenuScreen without calling
	 * saveState.
	 */
	protected final Dialog infoWindow;
	/**
	 * The yes button of the dialog built by createSeasonResultWindow calls reset on whatever this
	 * field holds, so the field has to hold that dialog before the button is pressed.
	 */
	protected Dialog seasonResultWindow;
	protected InputProcessor inputHandler;

	/**
	 * Division 1 fills slots 0 to 19 and division 2 the 14 slots from 20, so currentGroup (0 or
	 * 20) doubles as the offset into this array. sortByPoints orders each block on its own, and
	 * the season dialog trades names between slots 18-19 and 20-21.
	 */
	protected Standing[] leagueTeams;
	protected Standing[] iraqiCupTeams;
	protected Standing[] iraqiSuperCupTeams;
	protected Standing[] worldCupTeams;
	/**
	 * Holds eight groups of four in rounds 1 to 6. rotateCLBracket makes it 4x4 for the first
	 * knockout stage, and advanceCLKnockout then shrinks it to 2x4, 1x4, 1x2 and finally 1x1. That
	 * last single entry is read as the winner by the winner view, the season reward and next
	 * season's draws.
	 */
	protected Standing[][] clTeams;
	/**
	 * Holds the two groups of four made by drawArabCup. In week 11 resolveArabCupPlaceholders
	 * swaps in the saved 8x4 knockout table, which updateArabCupGroups then shrinks to 4x4, 2x4,
	 * 1x4, 1x2 and finally a table whose [0][0] holds the winner.
	 */
	protected Standing[][] arabCupTeams;
	/**
	 * 1-based fixture positions into whichever array the current view uses; fixture n is
	 * homeIndexes[n] against awayIndexes[n]. The setup methods and showSuperCupMatch overwrite
	 * both arrays. The advance steps (nextIraqiCupStage, pickSuperCupWinner, advanceCLKnockout,
	 * updateArabCupGroups, loadQualifiedTeams) read whatever the last drawing left, so a round's
	 * results have to be drawn before that round is advanced.
	 */
	protected int[] homeIndexes;
	protected int[] awayIndexes;
	/**
	 * Only stored and restored, through saveState and loadState.
	 */
	protected boolean playerInDivision2 = false;
	protected boolean division2Finished = false;

	/**
	 * The next button toggles these on fixed weeks while tableMode is 0. Display in modes 1 and 2
	 * tests them in the order Iraqi cup, continental cup, world cup, super cup. The mode-2 advance
	 * tests Iraqi cup, super cup, continental cup, world cup, then Arab cup. playLeague is only
	 * saved and loaded.
	 */
	public boolean playLeague;
	public boolean playIraqiCup;
	public boolean playAsianCL;
	public boolean playIraqiSuperCup;
	public boolean playWorldCup;
	public boolean playArabCup;

	protected String playerTeamName;
	protected String opponentTeamName;
	protected float playerStrength;
	protected float opponentStrength;

	/**
	 * Read by applyLeagueResult and applyCupResult; loadState restores them from scorePlayer1 and
	 * scorePlayer2 when a season is already under way.
	 */
	public int playerScore;
	public int opponentScore;

	/**
	 * When true, the next button leaves for GameSetupScreen instead of a new TournamentScreen2,
	 * going through an interstitial first if one is ready.
	 */
	protected boolean showAd;

	// what refreshView shows: 0 overview, 1 fixtures, 2 results, 3 winners
	protected int tableMode = 10;

	protected ImageButton talliButton;
	protected ImageButton cupButton;
	protected ImageButton arrowDivisionButton;
	protected ImageButton backDivisionButton;
	protected ImageButton backCupButton;
	protected ImageButton arrowCupButton;
	protected Table contentTable;
	protected Table buttonTable;
	protected Table roundTable;
	protected Table titleTable;
	protected Table mainTable;

	/**
	 * Fixtures per page, set by the setup methods. showLeagueWeek multiplies it by page to find
	 * the first fixture; showIraqiCupRound uses it as the count after a start of page times 4;
	 * showWorldCupRound uses it as the count after a start of page.
	 */
	private int matchesPerPage = 4;
	/**
	 * setupLeagueWeek has fixture lists for weeks 1 to 38 in division 1 and weeks 1 to 26 in
	 * division 2. week advances only on a league step, so cup steps reuse the same week value.
	 */
	public int week = 1;
	public int maxWeek = 38;

	/**
	 * Iraqi cup round, 1 to 5; once round 5 is advanced it becomes 6 and the standings view
	 * switches to the winner.
	 */
	public int round = 1;
	public int roundCL = 1;
	public int roundIraqiSuperCup = 1;
	public int roundWorldCup = 1;
	public int roundArabCup = 1;

	// 0/20 league divisions, 32 Iraqi cup, 64 Asian CL, 70 super cup, 100 world cup, 170 Arab cup
	protected int currentGroup;
	/**
	 * Set by setupCLRound: true on the second legs (rounds 8, 10, 12 and 14). It is only saved
	 * here.
	 */
	protected boolean isAway;
	/**
	 * Set when that cup's group tables are drawn; arabGroupsShown is cleared again by
	 * showArabCupRound. While the flag is false for the view being shown, the page arrows step two
	 * pages at a time because each fixture page shows two rows.
	 */
	protected boolean clGroupsShown;
	protected boolean isAwayArab;
	protected boolean arabGroupsShown;
	/**
	 * Only saved here; applyCupResult reads the prefs key of the same name, not this field.
	 */
	protected boolean isPlayerFirstAtHome;
	/**
	 * Stops repeated presses of the next button from running the step twice before the screen
	 * changes. show clears it, and so does the season dialog's no button, so that the winners view
	 * can be stepped.
	 */
	protected boolean isNextBtnTouched;
	/**
	 * Set after an interstitial is shown; render then waits for it to close before moving to
	 * GameSetupScreen.
	 */
	protected boolean pendingInterstitial;

	/**
	 * The current page of the shown view and its page count, which each drawing or setup method
	 * resets. The cup arrows wrap page between 0 and a limit derived from pageCount.
	 */
	public int page;
	public int pageCount;

	/**
	 * Enables the banner and makes a one-pixel black texture, stretched over the screen at 80
	 * percent opacity, as the dimming layer behind dialogs. It then starts a stage on the game's
	 * viewport with the menu background. buildTables and loadState are not called here, so until
	 * they run the table and button fields are null and the standings arrays unset.
	 */
	public TournamentScreen(GameScreen game) {
		this.game = game;

		game.ads.setBannerEnabled(true);
		Pixmap backgroundPixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		backgroundPixmap.setColor(Color.BLACK);
		backgroundPixmap.fillRectangle(0, 0, 1, 1);
		Texture backgroundTexture = new Texture(backgroundPixmap);
		// The pixels are uploaded when the Texture is created, so the Pixmap can be disposed at
		// once.
		backgroundPixmap.dispose();
		backgroundImage = new Image(backgroundTexture);
		backgroundImage.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		backgroundImage.getColor().a = 0.8f;

		stage = new Stage();
		stage.setViewport(game.viewport);
		// Added first so that every later actor, including contentTable and buttonTable, draws
		// above it.
		stage.addActor(new Image(this.game.atlas.findRegion("background-menu")));

		data = new MatchResolver();
		// infoWindow is final, so it has to be assigned here; createInfoWindow needs game.atlas
		// and game.bodyFont to be set already.
		infoWindow = createInfoWindow();
	}

	/**
	 * Rounds 1 and 2 keep page as it is and show the cup arrows; rounds 3 to 5 fit on one page, so
	 * page is forced to 0 and the arrows are hidden. A round outside 1 to 5 leaves the previous
	 * arrays in place.
	 */
	private void setupIraqiCupRound() {
		// Fixture n pairs homeIndexes[n] with awayIndexes[n], both 1-based into iraqiCupTeams. The
		// array must hold 32, 16, 8, 4 and 2 entries for rounds 1 to 5, which nextIraqiCupStage
		// keeps by halving after each round. Round 1 shows 16 fixtures on 4 pages of 4.
		switch(round)
		{
		// Round 1 pairs entry n+16 at home with entry n: fixture 0 is 17 against 1 and fixture 15
		// is 32 against 16.
		case 1:
			homeIndexes = new int[] {17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32};
			awayIndexes = new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};
			pageCount = 4;
			matchesPerPage = 4;
			arrowCupButton.setVisible(true);
			backCupButton.setVisible(true);
			break;

		case 2:
			homeIndexes = new int[] {9, 10, 11, 12, 13, 14, 15, 16};
			awayIndexes = new int[] {1, 2, 3, 4, 5, 6, 7, 8};
			pageCount = 2;
			matchesPerPage = 4;
			arrowCupButton.setVisible(true);
			backCupButton.setVisible(true);
			break;

		case 3:
			homeIndexes = new int[] {5, 6, 7, 8};
			awayIndexes = new int[] {1, 2, 3, 4};
			pageCount = 1;
			page = 0;
			matchesPerPage = 4;
			arrowCupButton.setVisible(false);
			backCupButton.setVisible(false);
			break;

		case 4:
			homeIndexes = new int[] {3, 4};
			awayIndexes = new int[] {1, 2};
			pageCount = 1;
			page = 0;
			matchesPerPage = 2;
			arrowCupButton.setVisible(false);
			backCupButton.setVisible(false);
			break;

		case 5:
			homeIndexes = new int[] {2};
			awayIndexes = new int[] {1};
			pageCount = 1;
			page = 0;
			matchesPerPage = 1;
			arrowCupButton.setVisible(false);
			backCupButton.setVisible(false);
			break;
		}
	}

	/**
	 * Draws next season's Arab cup from ArabCup.csv, one team per row after the header, as
	 * name;strength. File rows 1 to 8 make the two groups of arabCupTeams. The rows from 9 make a
	 * pool of 32, which is shuffled into an 8x4 table and saved as allTeamsArabCup for
	 * resolveArabCupPlaceholders to load in week 11. It reads leagueTeams[0] to [2], and the file
	 * needs at least 41 rows including the header.
	 */
	private void drawArabCup()
	{
		// listA holds the even positions 0, 2, 4, 6 of the first eight teams and listB the odd
		// ones. After shuffling, each group therefore gets two teams from file rows 1, 3, 5, 7 and
		// two from rows 2, 4, 6, 8.
		ArrayList<Integer> listA = new ArrayList<Integer>();
		ArrayList<Integer> listB = new ArrayList<Integer>();
		for(int i=0,k=0; i<4; i++,k+=2)
		{
			listA.add(k);
			listB.add(k+1);
		}

		Collections.shuffle(listA);
		Collections.shuffle(listB);

		// Row 0 is a header and is skipped by the i > 0 test; every other row gives the name in
		// column 0 and the strength in column 1.
		String[] tab = Gdx.files.internal("ArabCup.csv").readString().split("\\n");

		ArrayList<Standing> a = new ArrayList<Standing>();
		ArrayList<Standing> b = new ArrayList<Standing>();

		for(int i=0; i< tab.length; i++)
		{
			String[] line = tab[i].split(";");

			if(i>0)
			{
				if(i<=8)
				{
					if(i == 3)
					{
						// File row 3 becomes the league's third team, with strength scaled by
						// 2.6/4.6: 4.6 gives 2.6, and 3.0 gives about 1.70. File rows 22 and 25
						// take the league champion and runner-up with the same scaling.
						a.add(new Standing(leagueTeams[2].a, i, leagueTeams[2].b*2.6f/4.6f));
					}
					else
					{
						a.add(new Standing(line[0], i, Float.valueOf(line[1])));
					}
				}
				else
				{
					if(i == 22)
					{
						b.add(new Standing(leagueTeams[0].a, i, leagueTeams[0].b*2.6f/4.6f));
					}
					else if(i == 25)
					{
						b.add(new Standing(leagueTeams[1].a, i, leagueTeams[1].b*2.6f/4.6f));
					}
					else
					{
						b.add(new Standing(line[0], i-8, Float.valueOf(line[1])));
					}
				}
			}
		}

		// In group i, slots j and j+1 take the k-th shuffled even team and the k-th shuffled odd
		// team. Field i is set to the slot position, 1 to 4, which sortByIndex and the 1-based
		// fixtures of setupArabCupRound rely on.
		arabCupTeams = new Standing[2][4];

		for(int i=0, k=0; i< arabCupTeams.length; i++)
		{
			for(int j=0; j< arabCupTeams[i].length; j+=2, k++)
			{
				arabCupTeams[i][j] = a.get(listA.get(k));
				arabCupTeams[i][j].i = j+1;

				arabCupTeams[i][j+1] = a.get(listB.get(k));
				arabCupTeams[i][j+1].i = j+2;
			}
		}

		ArrayList<Integer> listC = new ArrayList<Integer>();
		ArrayList<Integer> listD = new ArrayList<Integer>();

		// The pool uses the same scheme: the sixteen even positions 0 to 30 and the sixteen odd
		// ones 1 to 31 are shuffled, and each row of x gets two of each.
		for(int i=0,k=0; i<16; i++,k+=2)
		{
			listC.add(k);
			listD.add(k+1);
		}
		Collections.shuffle(listC);
		Collections.shuffle(listD);

		Standing[][] x = new Standing[8][4];

		for(int i=0, k=0; i< x.length; i++)
		{
			for(int j=0; j< x[i].length; j+=2, k++)
			{
				x[i][j] = b.get(listC.get(k));
				x[i][j].i = k+1;

				x[i][j+1] = b.get(listD.get(k));
				x[i][j+1].i = k+2;
			}
		}
		// The pool is only saved, not kept in a field; it lives in the store until
		// resolveArabCupPlaceholders loads it.
		game.prefs.saveTable("allTeamsArabCup", x);
	}

	/**
	 * Draws next season's continental cup from teamsCL.csv into eight groups of four, one team per
	 * group from each of four pots. File row 4 becomes the league champion. When last season's
	 * continental winner is in the league but did not win it, file row 9 becomes that winner; both
	 * get strength scaled by 2.6/4.6. The old winner is read from clTeams[0][0] before clTeams is
	 * replaced. Any exception is printed and the method stops.
	 */
	private void drawAsianCL()
	{
		try
		{
			ArrayList<Integer> listA = new ArrayList<Integer>();
			ArrayList<Integer> listB = new ArrayList<Integer>();
			ArrayList<Integer> listC = new ArrayList<Integer>();
			ArrayList<Integer> listD = new ArrayList<Integer>();

			// Pot A holds positions 0, 4, ..., 28, pot B holds 1, 5, ..., 29, and so on. Each pot
			// is shuffled in two halves, so groups 0 to 3 take their pot-A team from file rows 1,
			// 5, 9 or 13 and groups 4 to 7 from rows 17, 21, 25 or 29; the other pots work the
			// same way.
			for(int i=0,k=0; i<8; i++,k+=4)
			{
				listA.add(k);
				listB.add(k+1);
				listC.add(k+2);
				listD.add(k+3);
			}

			Collections.shuffle(listA.subList(0, 4));
			Collections.shuffle(listA.subList(4, 8));

			Collections.shuffle(listB.subList(0, 4));
			Collections.shuffle(listB.subList(4, 8));

			Collections.shuffle(listC.subList(0, 4));
			Collections.shuffle(listC.subList(4, 8));

			Collections.shuffle(listD.subList(0, 4));
			Collections.shuffle(listD.subList(4, 8));

			int pos = 0;
			boolean winnerInLeague = false;
			boolean winnerIsChampion = false;

			// Scans the whole league; if the name appears more than once, the last match sets pos.
			for(int i=0; i<leagueTeams.length;i++)
			{
				if(clTeams[0][0].a.equals(leagueTeams[i].a))
				{
					pos = i;
					winnerInLeague = true;
				}
			}
			// File row 4 already holds the league champion, so winnerIsChampion keeps that team
			// from being entered a second time through file row 9.
			if(winnerInLeague)
			{
				// check if the CL winner is also the league champion
				winnerIsChampion = clTeams[0][0].a.equals(leagueTeams[0].a);
			}
			String[] tab =  Gdx.files.internal("teamsCL.csv").readString().split("\\n");

			ArrayList<Standing> a = new ArrayList<Standing>();

			for(int i=0; i< tab.length; i++)
			{
				String[] line = tab[i].split(";");

				if(i>0)
				{
					if(i == 4)
					{
						a.add(new Standing(leagueTeams[0].a, i, leagueTeams[0].b*2.6f/4.6f));
					}
					else if(i == 9 && winnerInLeague && !winnerIsChampion)
					{
						a.add(new Standing(leagueTeams[pos].a, i, leagueTeams[pos].b*2.6f/4.6f));
					}
					else
					{
						a.add(new Standing(line[0], i, Float.valueOf(line[1])));
					}
				}
			}

			// Group row i takes the i-th shuffled entry of each pot, one team per column.
			clTeams = new Standing[8][4];

			for(int i=0, k=0; i< clTeams.length; i++)
			{
				clTeams[i][0] = a.get(listA.get(k));//index beginns at 1
				clTeams[i][0].i = k+1;

				clTeams[i][1] = a.get(listB.get(k));
				clTeams[i][1].i = k+2;

				clTeams[i][2] = a.get(listC.get(k));
				clTeams[i][2].i = k+3;

				clTeams[i][3] = a.get(listD.get(k));
				clTeams[i][3].i = k+4;
				k++;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Starts the Iraqi cup with the first 32 entries of leagueTeams, in their array order, as new
	 * Standing objects built from each entry's a and b. Because they are new objects, cup stats
	 * never touch the league entries. leagueTeams needs at least 32 slots.
	 */
	private void copyLeagueToCup()
	{
		iraqiCupTeams = new Standing[32];

		for(int i=0; i<iraqiCupTeams.length; i++)
		{
			iraqiCupTeams[i] = new Standing(leagueTeams[i].a, i+1, leagueTeams[i].b);
		}
	}

	/**
	 * Builds worldCupTeams from WorldCup.csv, one entry per row after the header. File row 13
	 * (slot 12) is replaced by last season's continental winner from clTeams[0][0], with strength
	 * scaled by 3.15/4.95, so 4.95 becomes 3.15. It has to run before drawAsianCL replaces
	 * clTeams. loadQualifiedTeams later draws round 1 from this array and treats slot 12 as fixed.
	 */
	private void loadWorldCupTeams()
	{
		try
		{
			String[] tab =  Gdx.files.internal("WorldCup.csv").readString().split("\\n");

			worldCupTeams = new Standing[tab.length-1];

			for(int i=0; i< tab.length; i++)
			{
				String[] line = tab[i].split(";");

				if(i>0)
				{
					if(i == 13)
					{
						worldCupTeams[i-1] = new Standing(clTeams[0][0].a, i-1, clTeams[0][0].b*3.15f/4.95f);
					}
					else
					{
						worldCupTeams[i-1] = new Standing(line[0], i-1, Float.valueOf(line[1]));
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Draws one Arab cup group, arabCupTeams[page], as a five-column table; pageCount 2 gives one
	 * page per group, and the round label shows page+1. Columns run from ownGoals on the left to
	 * the rank on the right, with each team's e, d and c under the first three headers. The name
	 * image sits in a 207-wide cell padded on the left by 207 minus its width, so shorter names
	 * line up on the right; wider images are squeezed to 207.
	 */
	private void showArabCupGroups() {
		// With this flag true, the cup arrows step one page per press, matching one group per
		// page.
		arabGroupsShown = true;

		mainTable.reset();
		mainTable.setBackground(new TextureRegionDrawable(
		game.atlas.findRegion("GroupCL")));

		roundTable.reset();
		roundTable.add(new Label(page+1 + " ", new Label.LabelStyle(game.highlightFont, Color.WHITE))).padTop(-2);
		roundTable.add(new Image(game.atlas.findRegion("GroupCLText")));

		titleTable.reset();
		titleTable.add(new Image(game.atlas.findRegion("ArabCupText")));

		mainTable.center();
		mainTable.add(new Image(game.atlas.findRegion("ownGoals")));
		mainTable.add(new Image(game.atlas.findRegion("goals")));
		mainTable.add(new Image(game.atlas.findRegion("points")));
		mainTable.add(new Image(game.atlas.findRegion("teamsText"))).height(53);
		mainTable.add(new Image(game.atlas.findRegion("diese")));
		mainTable.row();

		pageCount = 2;
		for(int i=0;i<4;i++)
		{
			// The rank shown is the row position i+1, so the group has to be sorted already;
			// sortTeams sorts it after each group round.
			Label diese = new Label(String.valueOf(i+1), new Label.LabelStyle(game.bodyFont, Color.WHITE));
			diese.setAlignment(Align.center);

			Actor team = new Image(game.atlas.findRegion(arabCupTeams[page][i].a + "TextCup"));

			Label point = new Label(String.valueOf(arabCupTeams[page][i].c), new Label.LabelStyle(game.bodyFont, Color.WHITE));
			point.setAlignment(Align.center);

			Label goal = new Label(String.valueOf(arabCupTeams[page][i].d), new Label.LabelStyle(game.bodyFont, Color.WHITE));
			goal.setAlignment(Align.center);

			Label ownGoal = new Label(String.valueOf(arabCupTeams[page][i].e), new Label.LabelStyle(game.bodyFont, Color.WHITE));
			ownGoal.setAlignment(Align.center);

			mainTable.add(ownGoal).width(55);
			mainTable.add(goal).width(55);
			mainTable.add(point).width(55);

			Table newTable = new Table();
			newTable.add().width(207-team.getWidth());
			if(team.getWidth() >= 207)
			{
				newTable.add(team).width(207);
			}
			else
			{
				newTable.add(team);
			}
			newTable.add().width(12);
			mainTable.add(newTable).height(53);
			mainTable.add(diese).width(53);
			mainTable.row();
		}
		buttonTable.padTop(212);

		cupButton.setVisible(true);
		arrowCupButton.setVisible(true);
		backCupButton.setVisible(true);
	}

	/**
	 * Same layout as showArabCupGroups, applied to clTeams[page], with eight pages for the eight
	 * groups.
	 */
	private void showAsianCLGroups() {
		clGroupsShown = true;
		mainTable.reset();
		mainTable.setBackground(new TextureRegionDrawable(
		game.atlas.findRegion("GroupCL")));

		roundTable.reset();
		roundTable.add(new Label(page+1 + " ", new Label.LabelStyle(game.highlightFont, Color.WHITE))).padTop(-2);
		roundTable.add(new Image(game.atlas.findRegion("GroupCLText")));

		titleTable.reset();
		titleTable.add(new Image(game.atlas.findRegion("AsianCLText")));

		pageCount = 8;
		mainTable.center();
		mainTable.add(new Image(game.atlas.findRegion("ownGoals")));
		mainTable.add(new Image(game.atlas.findRegion("goals")));
		mainTable.add(new Image(game.atlas.findRegion("points")));
		mainTable.add(new Image(game.atlas.findRegion("teamsText"))).height(53);
		mainTable.add(new Image(game.atlas.findRegion("diese")));
		mainTable.row();
		for(int i=0;i<4;i++)
		{
			Label diese = new Label(String.valueOf(i+1), new Label.LabelStyle(game.bodyFont, Color.WHITE));
			diese.setAlignment(Align.center);

			Actor team = new Image(game.atlas.findRegion(clTeams[page][i].a + "TextCup"));

			Label point = new Label(String.valueOf(clTeams[page][i].c), new Label.LabelStyle(game.bodyFont, Color.WHITE));
			point.setAlignment(Align.center);

			Label goal = new Label(String.valueOf(clTeams[page][i].d), new Label.LabelStyle(game.bodyFont, Color.WHITE));
			goal.setAlignment(Align.center);

			Label ownGoal = new Label(String.valueOf(clTeams[page][i].e), new Label.LabelStyle(game.bodyFont, Color.WHITE));
			ownGoal.setAlignment(Align.center);

			mainTable.add(ownGoal).width(55);
			mainTable.add(goal).width(55);
			mainTable.add(point).width(55);

			Table newTable = new Table();
			newTable.add().width(207-team.getWidth());
			if(team.getWidth() >= 207)
			{
				newTable.add(team).width(207);
			}
			else
			{
				newTable.add(team);
			}
			newTable.add().width(12);
			mainTable.add(newTable).height(53);
			mainTable.add(diese).width(53);
			mainTable.row();
		}
		buttonTable.padTop(212);

		cupButton.setVisible(true);
		arrowCupButton.setVisible(true);
		backCupButton.setVisible(true);
	}

	/**
	 * Orders one group in place by c, then h, then f, each descending, repeating bubble passes
	 * until a pass makes no swap. Example: c 7 and 7 with h 1 and 3 are swapped so the h-3 team
	 * comes first; if all three are equal the order is left alone. Swaps go through swapTeams, so
	 * values move between Standing objects rather than objects between slots.
	 */
	private void sortTeams(Standing[] s)//sort with Equality in Points
	{
		boolean swapped = false;

		do
		{
			swapped = false;
			for(int i=0; i<s.length-1; i++)
			{
				if(s[i].c == s[i+1].c)
				{
					if(s[i].h == s[i+1].h)
					{
						if(s[i].f < s[i+1].f)
						{
							swapTeams(s[i], s[i+1]);
							swapped = true;
						}
					}
					else if(s[i].h < s[i+1].h)
					{
						swapTeams(s[i], s[i+1]);
						swapped = true;
					}
				}
				else if(s[i].c < s[i+1].c)
				{
					swapTeams(s[i], s[i+1]);
					swapped = true;
				}
			}
		}while(swapped);
	}

	/**
	 * Builds the leave dialog opened by the back key: a two-line message and a no/yes button pair
	 * on the Dialog background. No removes the dimming image and hides the dialog. Yes fades to
	 * MainMenuScreen without saving, so only what the last next-button press saved remains.
	 */
	private Dialog createInfoWindow() {

		Window.WindowStyle infoWindowStyle = new Window.WindowStyle();
		infoWindowStyle.background = new TextureRegionDrawable(
		game.atlas.findRegion("Dialog"));
		infoWindowStyle.titleFont = game.bodyFont;

		final Dialog infoWindow = new Dialog("", infoWindowStyle);
		infoWindow.row();
		infoWindow.add(new Image(game.atlas.findRegion("khoroujText")));
		infoWindow.row();
		infoWindow.add(new Image(game.atlas.findRegion("khoroujBotolaText"))).padTop(15);
		infoWindow.row();

		ImageButton.ImageButtonStyle noStyle = new ImageButton.ImageButtonStyle();
		noStyle.up = new TextureRegionDrawable(
		game.atlas.findRegion("smallButton1"));
		noStyle.down = new TextureRegionDrawable(
		game.atlas.findRegion("smallButton2"));
		noStyle.imageUp = new TextureRegionDrawable(game.atlas.findRegion("laText"));
		Actor noButton = new ImageButton(noStyle);

		ImageButton.ImageButtonStyle yesStyle = new ImageButton.ImageButtonStyle();
		yesStyle.up = new TextureRegionDrawable(game.atlas.findRegion("smallButton1"));
		yesStyle.down = new TextureRegionDrawable(game.atlas.findRegion("smallButton2"));
		yesStyle.imageUp = new TextureRegionDrawable(game.atlas.findRegion("na3amText"));
		Actor yesButton = new ImageButton(yesStyle);

		Table buttonRow = new Table();
		infoWindow.add(buttonRow).padTop(15);
		buttonRow.add(noButton).padRight(10);
		buttonRow.add(yesButton).padLeft(10);

		noButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if(game.prefs.getBoolean("sound.enabled", true)){
					game.assets.get("audio/backButton.wav", Sound.class).play();
				}
				contentTable.removeActor(backgroundImage);
				infoWindow.hide();
				// Because false is returned, the listener gets no touchUp and never registers a
				// full click; the action runs on touch down alone.
				return false;
			}
		});

		yesButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if(game.prefs.getBoolean("sound.enabled", true)){
					game.assets.get("audio/nextButton.wav", Sound.class).play();
				}
				game.setScreen(new ScreenFader(game.getScreen(), new MainMenuScreen(game)));
				return false;
			}
		});

		return infoWindow;
	}

	/**
	 * Trades only a and b between two entries; every other field stays with its slot. The season
	 * dialog uses it on slots 18 and 20 and on 19 and 21, the last two of division 1 and the first
	 * two of division 2, which showLeagueWinner lists as departures and arrivals.
	 */
	private void swapNames(Standing x, Standing y) {
		String tmpTeamName = x.a;
		x.a = y.a;
		y.a = tmpTeamName;

		float tmpStrength = x.b;
		x.b = y.b;
		y.b = tmpStrength;
	}

	/**
	 * Loads the 8x4 table saved by drawArabCup and puts the heads of the two groups,
	 * arabCupTeams[0][0] and [1][0], into the slots that carry the two fixed marker names. It runs
	 * in week 11 with roundArabCup at 4, after sortTeams has ordered each group at the end of
	 * rounds 1 to 3, so column 0 holds each group's leader. The entries are placed as shared
	 * objects, not copies.
	 */
	private void resolveArabCupPlaceholders() {
		Standing[][] all = game.prefs.loadTable("allTeamsArabCup");

		for (int i = 0; i < all.length; i++) {
			for (int j = 0; j < all[i].length; j++) {
				// Names are compared exactly; a slot whose name matches neither marker keeps its
				// saved entry.
				if (all[i][j].a.equals("xxxxxx")) {
					all[i][j] = arabCupTeams[0][0];
				}
				if (all[i][j].a.equals("yyyyyy")) {
					all[i][j] = arabCupTeams[1][0];
				}
			}
		}

		arabCupTeams = all;
	}

	/**
	 * Turns the eight sorted groups into four knockout rows: row i takes groups 2i and 2i+1 as
	 * [second of 2i+1, first of 2i, second of 2i, first of 2i+1]. With round 7's fixtures (home 2
	 * and 4 against away 1 and 3), each group leader is at home to the other group's runner-up.
	 * For example, row 0 has the leader of group 0 against the runner-up of group 1. Column 0 of
	 * each group has to hold its leader, as sortTeams leaves it.
	 */
	private void rotateCLBracket() {
		Standing[][] newTeams = new Standing[4][4];

		for (int i = 0, k = 0; i < newTeams.length; i++, k += 2) {
			newTeams[i][0] = clTeams[k + 1][1];
			newTeams[i][1] = clTeams[k][0];

			newTeams[i][2] = clTeams[k][1];
			newTeams[i][3] = clTeams[k + 1][0];
		}
		clTeams = newTeams;
	}

	/**
	 * Halves iraqiCupTeams by keeping, for each fixture n, the side with the higher f (the home
	 * side on a level score) and storing it in slot n. Example in round 4, with entries A, B, C, D
	 * and fixtures 3 v 1 and 4 v 2: if C has f 2 and A has f 1, slot 0 gets C. Fixture order
	 * becomes slot order, and the next round's fixed pairing draws from it; after round 5 only the
	 * winner remains, in slot 0.
	 */
	private void nextIraqiCupStage() {
		int newLength = iraqiCupTeams.length / 2;
		Standing[] newTeams = new Standing[newLength];

		for (int i = 0; i < newLength; i++) {
			if (iraqiCupTeams[awayIndexes[i] - 1].f > iraqiCupTeams[homeIndexes[i] - 1].f) {
				newTeams[i] = iraqiCupTeams[awayIndexes[i] - 1];
			} else {
				newTeams[i] = iraqiCupTeams[homeIndexes[i] - 1];
			}
		}

		iraqiCupTeams = newTeams;
	}

	/**
	 * Compares the away side in slot awayIndexes[0]-1 with the home side; showSuperCupMatch sets
	 * away to slot 1 and home to slot 0. If slot 1 scored more, it is copied into slot 0, and both
	 * slots then hold it. Otherwise, including on a draw, slot 0 keeps its team.
	 * showSuperCupWinner reads slot 0.
	 */
	private void pickSuperCupWinner() {
		if (iraqiSuperCupTeams[awayIndexes[0] - 1].f > iraqiSuperCupTeams[homeIndexes[0] - 1].f) {
			iraqiSuperCupTeams[0] = iraqiSuperCupTeams[awayIndexes[0] - 1];
		} else {
			iraqiSuperCupTeams[0] = iraqiSuperCupTeams[homeIndexes[0] - 1];
		}
	}

	/**
	 * Rounds 1 to 3 are a single round robin inside each group of four: 1-2 and 3-4, then 1-3 and
	 * 2-4, then 1-4 and 2-3. From round 4, each pair of rounds is a two-legged tie in which the
	 * odd second leg swaps the sides and sets isAwayArab. pageCount falls with the rows still in
	 * play: 4 in rounds 4-5, 2 in rounds 6-7, and 1 from round 8. Round 12 is a single final.
	 */
	protected void setupArabCupRound()
	{
		switch(roundArabCup)
		{
		case 1:
			homeIndexes = new int[] {1, 3};
			awayIndexes = new int[] {2, 4};
			pageCount =1;
			isAwayArab = false;
			break;

		case 2:
			homeIndexes = new int[] {1, 2};
			awayIndexes = new int[] {3, 4};
			pageCount =1;
			isAwayArab = false;
			break;

		case 3:
			homeIndexes = new int[] {1, 2};
			awayIndexes = new int[] {4, 3};
			pageCount =1;
			isAwayArab = false;
			break;

		case 4:
			homeIndexes = new int[] {1, 3};
			awayIndexes = new int[] {2, 4};
			pageCount =4;
			isAwayArab = false;
			break;

		case 5:
			awayIndexes = new int[] {1, 3};
			homeIndexes = new int[] {2, 4};
			pageCount =4;
			isAwayArab = true;
			break;

		case 6:
			homeIndexes = new int[] {1, 3};
			awayIndexes = new int[] {2, 4};
			pageCount =2;
			isAwayArab = false;
			break;

		case 7:
			awayIndexes = new int[] {1, 3};
			homeIndexes = new int[] {2, 4};
			pageCount =2;
			isAwayArab = true;
			break;

		case 8:
		case 10:
			homeIndexes = new int[] {1, 3};
			awayIndexes = new int[] {2, 4};
			pageCount =1;
			isAwayArab = false;
			break;

		case 9:
		case 11:
			awayIndexes = new int[] {1, 3};
			homeIndexes = new int[] {2, 4};
			pageCount =1;
			isAwayArab = true;
			break;

		case 12:
			homeIndexes = new int[] {1};
			awayIndexes = new int[] {2};
			pageCount =1;
			isAwayArab = false;
			break;
		}
	}

	/**
	 * Has to run before refreshView or any drawing method, all of which fill titleTable,
	 * roundTable, mainTable and buttonTable and toggle the buttons made here. contentTable's first
	 * row holds the back arrow, titleTable and the forward arrow. Its second row is a nested table
	 * with backCupButton, roundTable and arrowCupButton, and its third row is mainTable.
	 * buttonTable is a separate full-screen table anchored at the bottom for the cup and next
	 * buttons.
	 */
	protected void buildTables()//adds buttons, next-back buttons and tables to stage
	{
		contentTable = new Table();
		contentTable.setFillParent(true);
		contentTable.top().padTop(35);
		stage.addActor(contentTable);

		backDivisionButton = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("backDivision")),
				new TextureRegionDrawable(game.atlas.findRegion("backDivision2")));
		backDivisionButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// In fixtures and results modes this arrow only switches between the two divisions
				// and leaves any cup value alone. In winners mode it cycles 0, 100, 170, 64, 70,
				// 32 and back to 0, skipping division 2; in other modes it cycles 0, 100, 170, 64,
				// 70, 32, 20 and back to 0. Any value not in the chain goes to 0.
				if (tableMode == 1 || tableMode == 2) {
					if (currentGroup == 0) {
						currentGroup = 20;
					} else if (currentGroup == 20) {
						currentGroup = 0;
					}
				} else if (tableMode == 3) {
					if (currentGroup == 0) {
						currentGroup = 100;
					} else if (currentGroup == 100) {
						currentGroup = 170;
					} else if (currentGroup == 170) {
						currentGroup = 64;
					} else if (currentGroup == 64) {
						currentGroup = 70;
					} else if (currentGroup == 70) {
						currentGroup = 32;
					} else {
						currentGroup = 0;
					}
				} else {
					if (currentGroup == 0) {
						currentGroup = 100;
					} else if (currentGroup == 100) {
						currentGroup = 170;
					} else if (currentGroup == 170) {
						currentGroup = 64;
					} else if (currentGroup == 64) {
						currentGroup = 70;
					} else if (currentGroup == 70) {
						currentGroup = 32;
					} else if (currentGroup == 32) {
						currentGroup = 20;
					} else {
						currentGroup = 0;
					}
				}
				// page goes back to 0 because each view has its own page count.
				page = 0;
				refreshView();
				return false;
			}
		});
		contentTable.add(backDivisionButton).left().padTop(-40);

		// creates the titleTable
		titleTable = new Table();
		titleTable.setBackground(new TextureRegionDrawable(
		game.atlas.findRegion("greenRound")));
		contentTable.add(titleTable).width(308).padTop(-30).padBottom(10);

		arrowDivisionButton = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("arrowDivision")),
				new TextureRegionDrawable(game.atlas.findRegion("arrowDivision2")));
		arrowDivisionButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Mirror of the back arrow. Winners mode cycles 0, 32, 70, 64, 170, 100 and back
				// to 0; the other standings modes cycle 0, 20, 32, 70, 64, 170, 100 and back to 0.
				if (tableMode == 1 || tableMode == 2) {
					if (currentGroup == 0) {
						currentGroup = 20;
					} else if (currentGroup == 20) {
						currentGroup = 0;
					}
				} else if (tableMode == 3) {
					if (currentGroup == 0) {
						currentGroup = 32;
					} else if (currentGroup == 32) {
						currentGroup = 70;
					} else if (currentGroup == 70) {
						currentGroup = 64;
					} else if (currentGroup == 64) {
						currentGroup = 170;
					} else if (currentGroup == 170) {
						currentGroup = 100;
					} else {
						currentGroup = 0;
					}
				} else {
					if (currentGroup == 0) {
						currentGroup = 20;
					} else if (currentGroup == 20) {
						currentGroup = 32;
					} else if (currentGroup == 32) {
						currentGroup = 70;
					} else if (currentGroup == 70) {
						currentGroup = 64;
					} else if (currentGroup == 64) {
						currentGroup = 170;
					} else if (currentGroup == 170) {
						currentGroup = 100;
					} else {
						currentGroup = 0;
					}
				}
				page = 0;
				refreshView();

				return false;
			}
		});
		contentTable.add(arrowDivisionButton).right().padTop(-40);
		contentTable.row();

		Table newTable = new Table();
		contentTable.add(newTable).colspan(3);

		backCupButton = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("backCup")),
				new TextureRegionDrawable(game.atlas.findRegion("backCup2")));
		newTable.add(backCupButton);

		//creates the roundTable
		roundTable = new Table();
		roundTable.setBackground(new TextureRegionDrawable(
		game.atlas.findRegion("round")));
		newTable.add(roundTable).width(208).padLeft(5).padRight(5);

		arrowCupButton = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("arrowCup")),
				new TextureRegionDrawable(game.atlas.findRegion("arrowCup2")));
		newTable.add(arrowCupButton);
		contentTable.row();

		// creates the mainTable
		mainTable = new Table();
		mainTable.left();
		mainTable.setBackground(new TextureRegionDrawable(
		game.atlas.findRegion("groupe")));
		contentTable.add(mainTable).colspan(3).padTop(10);
		backCupButton.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				// Two cases step by 2: the continental and Arab cups before their group tables
				// were drawn, and world cup rounds 1 to 3. There each page starts two rows or
				// fixtures after the previous one, so page wraps to pageCount*2-2 and stays even.
				// Example with pageCount 4 on continental round 1: back presses go 0, 6, 4, 2, 0.
				// Other views move by 1 and wrap to pageCount-1.
				if((currentGroup == 64 && !clGroupsShown) || (currentGroup == 170 && !arabGroupsShown)
						|| (currentGroup == 100 && roundWorldCup<4))
				{
					if(page >1)
					{
						page -= 2;
					}
					else
					{
						page = pageCount*2-2;
					}
				}
				else
				{
					if(page >0)
					{
						page--;
					}
					else
					{
						page = pageCount-1;
					}
				}
				refreshView();
				return false;
			}
		});
		arrowCupButton.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				// Forward counterpart. With pageCount 2 in world cup round 3, pages go 0, 2, 0,
				// where page 0 shows two fixtures and page 2 the third.
				if((currentGroup == 64 && !clGroupsShown) || (currentGroup == 170 && !arabGroupsShown)
						|| (currentGroup == 100 && roundWorldCup<4))
				{
					if(page <pageCount*2-2)
					{
						page += 2;
					}
					else
					{
						page = 0;
					}
				}
				else
				{
					if(page <pageCount-1)
					{
						page ++;
					}
					else
					{
						page = 0;
					}
				}
				refreshView();
				return false;
			}
		});
		contentTable.row();

		// Creates the buttonTable
		buttonTable = new Table();
		buttonTable.setFillParent(true);
		buttonTable.bottom();
		stage.addActor(buttonTable);

		// Creates the cupButton button
		ImageButton.ImageButtonStyle cupStyle = new ImageButton.ImageButtonStyle();
		cupStyle.up = new TextureRegionDrawable(game.atlas.findRegion("mediumButton1"));
		cupStyle.down = new TextureRegionDrawable(
		game.atlas.findRegion("mediumButton2"));
		cupStyle.imageUp = new TextureRegionDrawable(game.atlas.findRegion("i3dadatCupText"));
		cupButton = new ImageButton(cupStyle);
		buttonTable.add(cupButton).left().padRight(55).padBottom(50);
		// Opens SubMenuScreen with this screen passed along; nothing is saved first.
		cupButton.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if(game.prefs.getBoolean("sound.enabled", true)){
					game.assets.get("audio/nextButton.wav", Sound.class).play();
				}
				game.setScreen(new ScreenFader(game.getScreen(), new SubMenuScreen(game,(TournamentScreen) game.getScreen())));
				return false;
			}
		});

		// Creates the talliButton button
		ImageButton.ImageButtonStyle talii = new ImageButton.ImageButtonStyle();
		talii.up = new TextureRegionDrawable(game.atlas.findRegion("mediumButton1"));
		talii.down = new TextureRegionDrawable(game.atlas.findRegion("mediumButton2"));
		talii.imageUp = new TextureRegionDrawable(game.atlas.findRegion("taliText"));
		talliButton = new ImageButton(talii);
		buttonTable.add(talliButton).right().padLeft(90).padBottom(50);
		talliButton.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Further presses on this screen do nothing once the flag is set, and the flag is
				// saved with the rest of the state.
				if (!isNextBtnTouched) {
					isNextBtnTouched = true;

					if (game.prefs.getBoolean("sound.enabled", true)) {
						game.assets.get("audio/nextButton.wav", Sound.class).play();
					}
					// Mode 0 moves to fixtures and switches on whatever competition this press
					// plays. Mode 1 moves to results and runs playMatch. Mode 2 advances the
					// competition just played and returns to standings. After the last week, mode
					// 0 leads to winners (3), and 3 leads to 4.
					switch (tableMode) {
					case 0:
						if (week <= maxWeek) {
							tableMode = 1;

							// Each listed week toggles its flag twice. The first mode-0 press
							// turns the cup on; its mode-2 step advances the cup without touching
							// week; the next mode-0 press at the same week turns it off, so that
							// week's league match follows. Example: week 4 plays an Iraqi cup
							// round, then league week 4, then week becomes 5. The five Iraqi cup
							// weeks give rounds 1 to 5, and the twelve Arab cup weeks give rounds
							// 1 to 12.
							if (week == 4 || week == 10 || week == 18 || week == 28 || week == 32) {
								playIraqiCup = !playIraqiCup;
							}

							// Fourteen weeks, one per continental round. roundCL does not pass 6
							// on its own; it is moved to 7 at week 17, below.
							if (week == 3 || week == 5 || week == 7 || week == 9 || week == 12 || week == 14
									|| week == 17 || week == 19 || week == 21 || week == 23 || week == 25
									|| week == 27 || week == 34 || week == 36) {
								playAsianCL = !playAsianCL;
							}

							if (week == 2 || week == 6 || week == 8 || week == 11 || week == 13 || week == 20
									|| week == 24 || week == 26 || week == 29 || week == 31 || week == 33
									|| week == 35) {
								playArabCup = !playArabCup;
							}

							// Week 11 is the Arab cup's fourth listed week, so the group stage has
							// ended and roundArabCup is 4. The saved knockout table takes over,
							// with the group leaders filled in.
							if (roundArabCup == 4 && week == 11 && playArabCup) {
								resolveArabCupPlaceholders();
							}

							// The super cup takes a single week. Week 16 starts the world cup,
							// which stays on over consecutive presses, without week advancing,
							// until roundWorldCup passes 4.
							if (week == 15) {
								playIraqiSuperCup = !playIraqiSuperCup;
							}

							if (week == 16) {
								playWorldCup = true;
							}

							if (roundWorldCup > 4) {
								playWorldCup = false;
							}

							// After the last group step roundCL stays at 6, so the week-17 press
							// moves it to 7. If playAsianCL is on after the toggle above,
							// rotateCLBracket rebuilds clTeams from the group standings in the
							// same press. The mode-2 step then makes roundCL 8, so the rotation
							// runs only once.
							if (week == 17) {
								if (roundCL == 6) {
									roundCL++;
								}
							}

							if (roundCL == 7) {
								if (playAsianCL) {
									rotateCLBracket();
								}
							}
						} else {
							tableMode = 3;
						}
						break;

					case 1:
						tableMode = 2;
						// tableMode is already 2 when playMatch runs.
						playMatch();
						break;

					case 2:
						tableMode = 0;
						// Only one branch runs per step, so week advances only when no cup was
						// played.
						if (playIraqiCup) {
							nextIraqiCupStage();
							round++;
						} else if (playIraqiSuperCup) {
							pickSuperCupWinner();
							roundIraqiSuperCup++;
						} else if (playAsianCL) {
							// Knockout ties are decided only after their second leg (roundCL 8,
							// 10, 12 or 14); group rounds 1 to 6 re-sort every group instead.
							// roundCL is not incremented at 6, which leaves the move to 7 to week
							// 17.
							if (roundCL > 7 && roundCL % 2 == 0) {
								advanceCLKnockout();
							} else if (roundCL <= 6) {
								for (int i = 0; i < clTeams.length; i++) {
									sortTeams(clTeams[i]);
								}
							}
							if (roundCL != 6) {
								roundCL++;
							}
						} else if (playWorldCup) {
							// The round number is raised first because loadQualifiedTeams builds
							// the field for the round that roundWorldCup now names; at 5 it leaves
							// the winner alone in slot 0.
							roundWorldCup++;
							loadQualifiedTeams();
						} else if (playArabCup) {
							// Group rounds 1 to 3 re-sort each group. Later rounds go through
							// updateArabCupGroups, which records each leg and keeps the winners
							// after a second leg or the final.
							if (roundArabCup <= 3) {
								for (int i = 0; i < arabCupTeams.length; i++) {
									sortTeams(arabCupTeams[i]);
								}
							} else {
								updateArabCupGroups();
							}
							roundArabCup++;
						} else {
							// Both divisions are re-sorted by points before the week advances.
							sortByPoints(leagueTeams, 0);
							sortByPoints(leagueTeams, 20);
							if (!playWorldCup) {
								week++;
							}
						}
						break;

					case 3:
						tableMode = 4;
						break;
					}
					// The state is saved on every press, before leaving this screen.
					saveState(game.prefs);
					// With showAd set, a ready interstitial delays the move to GameSetupScreen
					// until render sees it closed; if none is ready, the move happens at once.
					// Otherwise a fresh TournamentScreen2 replaces this screen.
					if(showAd){
						if(game.ads.isInterstitialReady()){
							pendingInterstitial=true;
							game.ads.showInterstitial();
						}else{
							game.setScreen(new ScreenFader(game.getScreen(), new GameSetupScreen(game)));
						}
					}else{
						game.setScreen(new ScreenFader(game.getScreen(), new TournamentScreen2(game)));
					}
				}
				return false;
			}
		});
	}

	/**
	 * Fixtures for each world cup round, over the field loadQualifiedTeams builds: one match in
	 * round 1, two in round 2, three in round 3 over two pages (two on page 0, one on page 2), and
	 * two in round 4 with one per page. Indexes are 1-based into worldCupTeams, with the home side
	 * in the even slots 2, 4 and 6.
	 */
	protected void setupWorldCupRound() {
		switch (roundWorldCup) {
		case 1:
			pageCount = 1;
			matchesPerPage = 1;
			homeIndexes = new int[] { 2 };
			awayIndexes = new int[] { 1 };
			arrowCupButton.setVisible(false);
			backCupButton.setVisible(false);
			break;

		case 2:
			pageCount = 1;
			matchesPerPage = 2;
			homeIndexes = new int[] { 2, 4 };
			awayIndexes = new int[] { 1, 3 };
			arrowCupButton.setVisible(false);
			backCupButton.setVisible(false);
			break;
		case 3:
			pageCount = 2;
			// matchesPerPage depends on page, so this method has to run again whenever page
			// changes, as showWorldCupRound does.
			if (page == 0) {
				matchesPerPage = 2;
			} else {
				matchesPerPage = 1;
			}
			homeIndexes = new int[] { 2, 4, 6 };
			awayIndexes = new int[] { 1, 3, 5 };
			arrowCupButton.setVisible(true);
			backCupButton.setVisible(true);
			break;
		case 4:
			pageCount = 2;
			matchesPerPage = 1;
			homeIndexes = new int[] { 2, 4 };
			awayIndexes = new int[] { 1, 3 };
			arrowCupButton.setVisible(true);
			backCupButton.setVisible(true);
			break;
		}
	}

	/**
	 * Division 1 weeks 20 to 38 repeat weeks 1 to 19 with home and away swapped (week 20 is week 1
	 * reversed); division 2 weeks 14 to 26 mirror weeks 1 to 13. Indexes are 1-based within the
	 * division, and showLeagueWeek adds currentGroup to reach the leagueTeams slot. Any from other
	 * than 0 selects division 2.
	 */
	protected void setupLeagueWeek(int from)// sets the week's home and away fixtures
	{
		if(from==0)//div1
		{
			switch(week)
			{
			case 1:
				homeIndexes = new int[] {5, 6, 7, 9, 11, 12, 18, 15, 2, 17};
				awayIndexes = new int[] {10, 13, 14, 16, 19, 8, 3, 20, 1, 4};
				break;

			case 2:
				homeIndexes = new int[] {14, 16, 1, 8, 13, 19, 20, 3, 10, 4};
				awayIndexes = new int[] {5, 11, 6, 15, 18, 9, 17, 2, 7, 12};
				break;

			case 3:
				homeIndexes = new int[] {14, 1, 6, 8, 9, 12, 18, 20, 15, 10};
				awayIndexes = new int[] {4, 3, 7, 13, 2, 5, 16, 19, 11, 17};
				break;

			case 4:
				homeIndexes = new int[] {16, 5, 7, 11, 13, 19, 2, 17, 3, 4};
				awayIndexes = new int[] {15, 6, 12, 9, 10, 1, 14, 18, 8, 20};
				break;

			case 5:
				homeIndexes = new int[] {16, 5, 7, 11, 13, 20, 15, 17, 3, 4};
				awayIndexes = new int[] {8, 9, 2, 10, 14, 12, 18, 19, 6, 1};
				break;

			case 6:
				homeIndexes = new int[] {14, 1, 6, 8, 9, 12, 18, 19, 2, 10};
				awayIndexes = new int[] {16, 15, 17, 20, 3, 11, 7, 5, 13, 4};
				break;

			case 7:
				homeIndexes = new int[] {14, 16, 1, 8, 11, 12, 18, 15, 2, 4};
				awayIndexes = new int[] {19, 3, 7, 10, 5, 17, 20, 13, 6, 9};
				break;

			case 8:
				homeIndexes = new int[] {5, 6, 7, 13, 19, 20, 17, 3, 10, 4};
				awayIndexes = new int[] {2, 14, 9, 1, 8, 16, 11, 15, 12, 18};
				break;

			case 9:
				homeIndexes = new int[] {16, 1, 5, 8, 9, 11, 13, 18, 19, 20};
				awayIndexes = new int[] {2, 12, 15, 7, 17, 6, 4, 14, 3, 10};
				break;

			case 10:
				homeIndexes = new int[] {14, 16, 1, 8, 11, 12, 18, 15, 2, 4};
				awayIndexes = new int[] {3, 6, 10, 5, 13, 9, 19, 17, 20, 7};
				break;

			case 11:
				homeIndexes = new int[] {5, 6, 7, 9, 12, 19, 2, 17, 3, 10};
				awayIndexes = new int[] {1, 20, 11, 13, 15, 16, 18, 8, 4, 14};
				break;

			case 12:
				homeIndexes = new int[] {14, 16, 8, 13, 18, 20, 15, 17, 10, 4};
				awayIndexes = new int[] {12, 1, 6, 19, 9, 3, 7, 5, 2, 11};
				break;

			case 13:
				homeIndexes = new int[] {14, 1, 6, 7, 9, 11, 12, 15, 2, 3};
				awayIndexes = new int[] {20, 17, 19, 16, 10, 18, 13, 4, 8, 5};
				break;

			case 14:
				homeIndexes = new int[] {16, 1, 5, 7, 9, 11, 12, 19, 2, 3};
				awayIndexes = new int[] {4, 20, 18, 17, 14, 8, 6, 10, 15, 13};
				break;

			case 15:
				homeIndexes = new int[] {14, 6, 8, 13, 18, 20, 15, 17, 10, 4};
				awayIndexes = new int[] {11, 9, 1, 16, 12, 7, 19, 2, 3, 5};
				break;

			case 16:
				homeIndexes = new int[] {14, 16, 7, 11, 12, 18, 20, 15, 17, 4};
				awayIndexes = new int[] {8, 5, 3, 1, 2, 10, 9, 6, 13, 19};
				break;

			case 17:
				homeIndexes = new int[] {1, 5, 6, 8, 9, 13, 19, 2, 3, 10};
				awayIndexes = new int[] {14, 7, 18, 4, 15, 20, 12, 11, 17, 16};
				break;

			case 18:
				homeIndexes = new int[] {14, 16, 1, 8, 13, 19, 20, 3, 10, 4};
				awayIndexes = new int[] {17, 12, 9, 18, 7, 2, 5, 11, 15, 6};
				break;

			case 19:
				homeIndexes = new int[] {5, 6, 7, 9, 11, 12, 18, 15, 2, 17};
				awayIndexes = new int[] {13, 10, 19, 8, 20, 3, 1, 14, 4, 16};
				break;

			case 20:
				awayIndexes = new int[] {5, 6, 7, 9, 11, 12, 18, 15, 2, 17};
				homeIndexes = new int[] {10, 13, 14, 16, 19, 8, 3, 20, 1, 4};
				break;

			case 21:
				awayIndexes = new int[] {14, 16, 1, 8, 13, 19, 20, 3, 10, 4};
				homeIndexes = new int[] {5, 11, 6, 15, 18, 9, 17, 2, 7, 12};
				break;

			case 22:
				awayIndexes = new int[] {14, 1, 6, 8, 9, 12, 18, 20, 15, 10};
				homeIndexes = new int[] {4, 3, 7, 13, 2, 5, 16, 19, 11, 17};
				break;

			case 23:
				awayIndexes = new int[] {16, 5, 7, 11, 13, 19, 2, 17, 3, 4};
				homeIndexes = new int[] {15, 6, 12, 9, 10, 1, 14, 18, 8, 20};
				break;

			case 24:
				awayIndexes = new int[] {16, 5, 7, 11, 13, 20, 15, 17, 3, 4};
				homeIndexes = new int[] {8, 9, 2, 10, 14, 12, 18, 19, 6, 1};
				break;

			case 25:
				awayIndexes = new int[] {14, 1, 6, 8, 9, 12, 18, 19, 2, 10};
				homeIndexes = new int[] {16, 15, 17, 20, 3, 11, 7, 5, 13, 4};
				break;

			case 26:
				awayIndexes = new int[] {14, 16, 1, 8, 11, 12, 18, 15, 2, 4};
				homeIndexes = new int[] {19, 3, 7, 10, 5, 17, 20, 13, 6, 9};
				break;

			case 27:
				awayIndexes = new int[] {5, 6, 7, 13, 19, 20, 17, 3, 10, 4};
				homeIndexes = new int[] {2, 14, 9, 1, 8, 16, 11, 15, 12, 18};
				break;

			case 28:
				awayIndexes = new int[] {16, 1, 5, 8, 9, 11, 13, 18, 19, 20};
				homeIndexes = new int[] {2, 12, 15, 7, 17, 6, 4, 14, 3, 10};
				break;

			case 29:
				awayIndexes = new int[] {14, 16, 1, 8, 11, 12, 18, 15, 2, 4};
				homeIndexes = new int[] {3, 6, 10, 5, 13, 9, 19, 17, 20, 7};
				break;

			case 30:
				awayIndexes = new int[] {5, 6, 7, 9, 12, 19, 2, 17, 3, 10};
				homeIndexes = new int[] {1, 20, 11, 13, 15, 16, 18, 8, 4, 14};
				break;

			case 31:
				awayIndexes = new int[] {14, 16, 8, 13, 18, 20, 15, 17, 10, 4};
				homeIndexes = new int[] {12, 1, 6, 19, 9, 3, 7, 5, 2, 11};
				break;

			case 32:
				awayIndexes = new int[] {14, 1, 6, 7, 9, 11, 12, 15, 2, 3};
				homeIndexes = new int[] {20, 17, 19, 16, 10, 18, 13, 4, 8, 5};
				break;

			case 33:
				awayIndexes = new int[] {16, 1, 5, 7, 9, 11, 12, 19, 2, 3};
				homeIndexes = new int[] {4, 20, 18, 17, 14, 8, 6, 10, 15, 13};
				break;

			case 34:
				awayIndexes = new int[] {14, 6, 8, 13, 18, 20, 15, 17, 10, 4};
				homeIndexes = new int[] {11, 9, 1, 16, 12, 7, 19, 2, 3, 5};
				break;

			case 35:
				awayIndexes = new int[] {14, 16, 7, 11, 12, 18, 20, 15, 17, 4};
				homeIndexes = new int[] {8, 5, 3, 1, 2, 10, 9, 6, 13, 19};
				break;

			case 36:
				awayIndexes = new int[] {1, 5, 6, 8, 9, 13, 19, 2, 3, 10};
				homeIndexes = new int[] {14, 7, 18, 4, 15, 20, 12, 11, 17, 16};
				break;

			case 37:
				awayIndexes = new int[] {14, 16, 1, 8, 13, 19, 20, 3, 10, 4};
				homeIndexes = new int[] {17, 12, 9, 18, 7, 2, 5, 11, 15, 6};
				break;

			case 38:
				awayIndexes = new int[] {5, 6, 7, 9, 11, 12, 18, 15, 2, 17};
				homeIndexes = new int[] {13, 10, 19, 8, 20, 3, 1, 14, 4, 16};
				break;
			}
			// Ten fixtures on pages of four take three pages, the last with two blank rows;
			// division 2's seven fixtures take two pages with one blank row.
			matchesPerPage=4;
			pageCount = 3;
		}
		else//div2
		{
			switch(week)
			{
			case 1:
				homeIndexes = new int[] {1, 2, 3, 4, 5, 6, 7};
				awayIndexes = new int[] {14, 13, 12, 11, 10, 9, 8};
				break;

			case 2:
				homeIndexes = new int[] {13, 14, 2, 3, 4, 5, 6};
				awayIndexes = new int[] {1, 12, 11, 10, 9, 8, 7};
				break;

			case 3:
				homeIndexes = new int[] {1, 13, 14, 2, 3, 4, 5};
				awayIndexes = new int[] {12, 11, 10, 9, 8, 7, 6};
				break;

			case 4:
				homeIndexes = new int[] {11, 12, 13, 14, 2, 3, 4};
				awayIndexes = new int[] {1, 10, 9, 8, 7, 6, 5};
				break;

			case 5:
				homeIndexes = new int[] {1, 11, 12, 13, 14, 2, 3};
				awayIndexes = new int[] {10, 9, 8, 7, 6, 5, 4};
				break;

			case 6:
				homeIndexes = new int[] {9, 10, 11, 12, 13, 14, 2};
				awayIndexes = new int[] {1, 8, 7, 6, 5, 4, 3};
				break;

			case 7:
				homeIndexes = new int[] {1, 9, 10, 11, 12, 13, 14};
				awayIndexes = new int[] {8, 7, 6, 5, 4, 3, 2};
				break;

			case 8:
				homeIndexes = new int[] {7, 8, 9, 10, 11, 12, 13};
				awayIndexes = new int[] {1, 6, 5, 4, 3, 2, 14};
				break;

			case 9:
				homeIndexes = new int[] {1, 7, 8, 9, 10, 11, 12};
				awayIndexes = new int[] {6, 5, 4, 3, 2, 14, 13};
				break;

			case 10:
				homeIndexes = new int[] {5, 6, 7, 8, 9, 10, 11};
				awayIndexes = new int[] {1, 4, 3, 2, 14, 13, 12};
				break;

			case 11:
				homeIndexes = new int[] {1, 5, 6, 7, 8, 9, 10};
				awayIndexes = new int[] {4, 3, 2, 14, 13, 12, 11};
				break;

			case 12:
				homeIndexes = new int[] {3, 4, 5, 6, 7, 8, 9};
				awayIndexes = new int[] {1, 2, 14, 13, 12, 11, 10};
				break;

			case 13:
				homeIndexes = new int[] {1, 3, 4, 5, 6, 7, 8};
				awayIndexes = new int[] {2, 14, 13, 12, 11, 10, 9};
				break;

			case 14:
				awayIndexes = new int[] {1, 2, 3, 4, 5, 6, 7};
				homeIndexes = new int[] {14, 13, 12, 11, 10, 9, 8};
				break;

			case 15:
				awayIndexes = new int[] {13, 14, 2, 3, 4, 5, 6};
				homeIndexes = new int[] {1, 12, 11, 10, 9, 8, 7};
				break;

			case 16:
				awayIndexes = new int[] {1, 13, 14, 2, 3, 4, 5};
				homeIndexes = new int[] {12, 11, 10, 9, 8, 7, 6};
				break;

			case 17:
				awayIndexes = new int[] {11, 12, 13, 14, 2, 3, 4};
				homeIndexes = new int[] {1, 10, 9, 8, 7, 6, 5};
				break;

			case 18:
				awayIndexes = new int[] {1, 11, 12, 13, 14, 2, 3};
				homeIndexes = new int[] {10, 9, 8, 7, 6, 5, 4};
				break;

			case 19:
				awayIndexes = new int[] {9, 10, 11, 12, 13, 14, 2};
				homeIndexes = new int[] {1, 8, 7, 6, 5, 4, 3};
				break;

			case 20:
				awayIndexes = new int[] {1, 9, 10, 11, 12, 13, 14};
				homeIndexes = new int[] {8, 7, 6, 5, 4, 3, 2};
				break;

			case 21:
				awayIndexes = new int[] {7, 8, 9, 10, 11, 12, 13};
				homeIndexes = new int[] {1, 6, 5, 4, 3, 2, 14};
				break;

			case 22:
				awayIndexes = new int[] {1, 7, 8, 9, 10, 11, 12};
				homeIndexes = new int[] {6, 5, 4, 3, 2, 14, 13};
				break;

			case 23:
				awayIndexes = new int[] {5, 6, 7, 8, 9, 10, 11};
				homeIndexes = new int[] {1, 4, 3, 2, 14, 13, 12};
				break;

			case 24:
				awayIndexes = new int[] {1, 5, 6, 7, 8, 9, 10};
				homeIndexes = new int[] {4, 3, 2, 14, 13, 12, 11};
				break;

			case 25:
				awayIndexes = new int[] {3, 4, 5, 6, 7, 8, 9};
				homeIndexes = new int[] {1, 2, 14, 13, 12, 11, 10};
				break;

			case 26:
				awayIndexes = new int[] {1, 3, 4, 5, 6, 7, 8};
				homeIndexes = new int[] {2, 14, 13, 12, 11, 10, 9};
				break;
			}
			matchesPerPage = 4;
			pageCount = 2;
		}
	}

	/**
	 * Rounds 1 to 6 are a double round robin inside each group of four, rounds 4, 5 and 6
	 * reversing rounds 3, 2 and 1. Rounds 7 to 14 are four two-legged stages, in which each even
	 * round swaps the previous round's sides and sets isAway. pageCount counts pages of two rows:
	 * 4 for the eight groups, 2 for the four first-stage rows, and 1 after that.
	 */
	protected void setupCLRound()
	{
		switch(roundCL)
		{
		case 1:
			homeIndexes = new int[] {1, 3};
			awayIndexes = new int[] {2, 4};
			pageCount =4;
			isAway = false;
			break;

		case 2:
			homeIndexes = new int[] {3, 4};
			awayIndexes = new int[] {1, 2};
			pageCount =4;
			isAway = false;
			break;

		case 3:
			homeIndexes = new int[] {1, 2};
			awayIndexes = new int[] {4, 3};
			pageCount =4;
			isAway = false;
			break;

		case 4:
			awayIndexes = new int[] {1, 2};
			homeIndexes = new int[] {4, 3};
			pageCount =4;
			isAway = false;
			break;

		case 5:
			awayIndexes = new int[] {3, 4};
			homeIndexes = new int[] {1, 2};
			pageCount =4;
			isAway = false;
			break;

		case 6:
			awayIndexes = new int[] {1, 3};
			homeIndexes = new int[] {2, 4};
			pageCount =4;
			isAway = false;
			break;

		case 7:
			awayIndexes = new int[] {1, 3};
			homeIndexes = new int[] {2, 4};
			pageCount =2;
			isAway = false;
			break;

		case 8:
			homeIndexes = new int[] {1, 3};
			awayIndexes = new int[] {2, 4};
			pageCount =2;
			isAway = true;
			break;

		case 9:
			awayIndexes = new int[] {1, 3};
			homeIndexes = new int[] {2, 4};
			pageCount =1;
			isAway = false;
			break;

		case 10:
			homeIndexes = new int[] {1, 3};
			awayIndexes = new int[] {2, 4};
			pageCount =1;
			isAway = true;
			break;

		case 11:
			awayIndexes = new int[] {1, 3};
			homeIndexes = new int[] {2, 4};
			pageCount =1;
			isAway = false;
			break;

		case 12:
			homeIndexes = new int[] {1, 3};
			awayIndexes = new int[] {2, 4};
			pageCount =1;
			isAway = true;
			break;

		case 13:
			awayIndexes = new int[] {1};
			homeIndexes = new int[] {2};
			pageCount =1;
			isAway = false;
			break;

		case 14:
			homeIndexes = new int[] {1};
			awayIndexes = new int[] {2};
			pageCount =1;
			isAway = true;
			break;
		}
	}

	/**
	 * Always restores the player, the division flags and every standings array from saveStore. At
	 * the start of a season (isStartSeason in game.prefs) it only builds the world cup's first
	 * field. That relies on roundWorldCup still being 1, so that loadQualifiedTeams skips its pass
	 * over homeIndexes. Otherwise it restores the mode, scores, opponent, and each competition's
	 * flag and round. Keys have to match those written by saveState.
	 */
	protected void loadState(SaveStore saveStore) {
		playerTeamName = saveStore.getString("team1NameTour");
		playerStrength = saveStore.getFloat("team1StrengthTour");
		division2Finished = saveStore.getBoolean("isDivision2Finished", false);
		playerInDivision2 = saveStore.getBoolean("isPlayer1_In_Division2", false);

		leagueTeams = saveStore.loadRow("teamsLeague");
		iraqiCupTeams = saveStore.loadRow("teamsCup");
		iraqiSuperCupTeams = saveStore.loadRow("teamsIRAQISuperCup");
		clTeams = saveStore.loadTable("teamsCL");
		worldCupTeams = saveStore.loadRow("teamsWorldCup");
		arabCupTeams = saveStore.loadTable("teamsArabCup");
		isNextBtnTouched = saveStore.getBoolean("isNextBtnTouched", false);
		if (game.prefs.getBoolean("isStartSeason", true)) {
			loadQualifiedTeams();
		} else {
			tableMode = saveStore.getInt("modeTable");
			playerScore = saveStore.getInt("scorePlayer1");
			opponentScore = saveStore.getInt("scorePlayer2");
			opponentTeamName = saveStore.getString("team2NameTour");
			opponentStrength = saveStore.getFloat("team2StrengthTour");

			playLeague = saveStore.getBoolean("playLeague", false);
			week = saveStore.getInt("week");

			playAsianCL = saveStore.getBoolean("playAsianCL", false);
			roundCL = saveStore.getInt("roundCL");

			playIraqiCup = saveStore.getBoolean("playIRAQICup", false);
			round = saveStore.getInt("round");

			playIraqiSuperCup = saveStore.getBoolean("playIRAQISuperCup", false);
			roundIraqiSuperCup = saveStore.getInt("roundIRAQISuperCup");

			playWorldCup = saveStore.getBoolean("playWorldCup", false);
			roundWorldCup = saveStore.getInt("roundWorldCup");

			playArabCup = saveStore.getBoolean("playArabCup", false);
			roundArabCup = saveStore.getInt("roundArabCup");
			isAwayArab = game.prefs.getBoolean("isAwayArab", false);
		}
	}

	/**
	 * Zeroes every numeric field the screen uses except b and i, so name, strength and draw
	 * position survive. It is used on each tie's teams once the tie is decided.
	 */
	protected void resetTeamStats(Standing x) {

		x.f = 0;
		x.g = 0;
		x.h = 0;
		x.c = 0;
		x.d = 0;
		x.e = 0;
		x.j = 0;
		x.l = 0;
		x.k = 0;
		x.m = 0;
	}

	/**
	 * Array form of resetTeamStats, used on the whole league and the super cup at the start of a
	 * new season.
	 */
	protected void resetTeamsStats(Standing[] x) {
		for (int j = 0; j < x.length; j++) {

			x[j].f = 0;
			x[j].g = 0;
			x[j].h = 0;
			x[j].c = 0;
			x[j].d = 0;
			x[j].e = 0;
			x[j].j = 0;
			x[j].l = 0;
			x[j].k = 0;
			x[j].m = 0;
		}
	}

	/**
	 * Writes isStartSeason as false first, so the season dialog, which needs it true, sets it
	 * again after calling this method. opponentTeamName is skipped while it is null, as before any
	 * match. The arrays go through saveRow and saveTable under the keys loadState reads.
	 */
	public void saveState(SaveStore saveStore) {
		saveStore.putBoolean("isStartSeason", false);
		saveStore.putBoolean("isNextBtnTouched", isNextBtnTouched);
		saveStore.putBoolean("isPlayerFirstAtHome", isPlayerFirstAtHome);

		saveStore.putInt("modeTable", tableMode);
		saveStore.putString("team1NameTour", playerTeamName);
		saveStore.putFloat("team1StrengthTour", playerStrength);
		saveStore.putBoolean("isDivision2Finished", division2Finished);
		saveStore.putBoolean("isPlayer1_In_Division2", playerInDivision2);
		if(opponentTeamName != null) {
			saveStore.putString("team2NameTour", opponentTeamName);
			saveStore.putFloat("team2StrengthTour", opponentStrength);
		}
		saveStore.putBoolean("playLeague", playLeague);
		saveStore.putInt("week", week);

		saveStore.putBoolean("playAsianCL", playAsianCL);
		saveStore.putInt("roundCL", roundCL);

		saveStore.putBoolean("playIRAQICup", playIraqiCup);
		saveStore.putInt("round", round);

		saveStore.putBoolean("playIRAQISuperCup", playIraqiSuperCup);
		saveStore.putInt("roundIRAQISuperCup", roundIraqiSuperCup);

		saveStore.putBoolean("playWorldCup", playWorldCup);
		saveStore.putInt("roundWorldCup", roundWorldCup);

		saveStore.putBoolean("playArabCup", playArabCup);
		saveStore.putInt("roundArabCup", roundArabCup);

		saveStore.putBoolean("isAway", isAway);
		saveStore.putBoolean("isAwayArab", isAwayArab);
		saveStore.saveRow("teamsLeague", leagueTeams);
		saveStore.saveRow("teamsCup", iraqiCupTeams);
		saveStore.saveRow("teamsIRAQISuperCup", iraqiSuperCupTeams);
		saveStore.saveTable("teamsCL", clTeams);
		saveStore.saveRow("teamsWorldCup", worldCupTeams);
		saveStore.saveTable("teamsArabCup", arabCupTeams);
	}

	/**
	 * Shows arabCupTeams[0][0], which the final leaves as the winner, as a badge image and a name
	 * image on the winner panel.
	 */
	protected void showArabCupWinner() {
		mainTable.reset();
		buttonTable.padTop(0);
		mainTable.setBackground(new TextureRegionDrawable(
				game.atlas.findRegion("noSelect")));

		roundTable.reset();
		roundTable.add(new Image(game.atlas.findRegion("winner")));

		titleTable.reset();
		titleTable.add(new Image(game.atlas.findRegion("ArabCupText")));

		arrowCupButton.setVisible(false);
		backCupButton.setVisible(false);

		Table container = new Table();
		container.setBackground(new TextureRegionDrawable(
				game.atlas.findRegion("winnerTable")));

		container.add(new Image(game.atlas.findRegion(arabCupTeams[0][0].a))).padTop(5);
		container.row();
		container.add(new Image(game.atlas.findRegion(arabCupTeams[0][0].a + "TextCup"))).padTop(-5);
		mainTable.add(container).padBottom(236);
	}

	protected void showArabCupRound(boolean showScores)//show results or empty data in table
	{
		// Clearing this makes the cup arrows step two pages per press, matching the two rows drawn
		// per page.
		arabGroupsShown = false;

		currentGroup = 170;

		buttonTable.padTop(1f);

		mainTable.reset();
		mainTable.setBackground(new TextureRegionDrawable(
		game.atlas.findRegion("noSelect")));
		mainTable.padBottom(100).padTop(43);

		// Maps rounds 4 to 11 to their stage through index roundArabCup-4: rounds 4 and 5 show
		// stage 1, and rounds 10 and 11 show stage 4, with home text on even rounds and away text
		// on odd ones. Round 12 shows round5, and rounds 1 to 3 show their number.
		String[] roundText= {"1", "1", "2", "2", "3", "3", "4", "4" };
		roundTable.reset();
		switch(roundArabCup)
		{
		case 4:case 6:case 8:case 10:
			roundTable.add(new Image(game.atlas.findRegion("homeText"))).padTop(-7);
			roundTable.add(new Image(game.atlas.findRegion("round"+roundText[roundArabCup-4])));
			break;

		case 5:case 7:case 9:case 11:
			roundTable.add(new Image(game.atlas.findRegion("awayText"))).padTop(-7);
			roundTable.add(new Image(game.atlas.findRegion("round"+roundText[roundArabCup-4])));
			break;

		case 12:roundTable.add(new Image(game.atlas.findRegion("round5")));break;

		default:roundTable.add(new Label(roundArabCup+" ", new Label.LabelStyle(game.highlightFont, Color.WHITE)));
			roundTable.add(new Image(game.atlas.findRegion("roundCL")));break;
		}

		titleTable.reset();
		titleTable.add(new Image(game.atlas.findRegion("ArabCupText")));

		// sortTeams moves field i along with the team's values, so sorting by i puts each team
		// back at its draw position, 1 to 4, before the 1-based fixtures are applied.
		if(roundArabCup <= 3)
		{
			for(int i=0; i<arabCupTeams.length; i++)
			{
				sortByIndex(arabCupTeams[i]);
			}
		}
		setupArabCupRound();

		// r/2 rows are drawn per page and s fixtures per row: two rows of two fixtures through
		// round 9, one row from round 10, and a single fixture in the final. Example: round 6 on
		// page 2 draws rows 2 and 3.
		int r =4, s=2;

		if(roundArabCup > 9)
		{
			r =2;
		}

		if(roundArabCup > 11)
		{
			s =1;
		}

		for(int k=page; k<page+r/2; k++)
		{
			for(int l=0; l<s; l++)
			{
				Table score = new Table();
				score.center();
				score.setBackground(new TextureRegionDrawable(
				game.atlas.findRegion("scoreBoard")));
				Actor homeImage = new Image(game.atlas.findRegion(arabCupTeams[k][homeIndexes[l]-1].a + "TextCup"));
				Table homeTable = new Table();
				homeTable.add().width((164-homeImage.getWidth())/2);
				if(homeImage.getWidth() >= 164)
				{
					homeTable.add(homeImage).width(164);
				}
				else
				{
					homeTable.add(homeImage);
				}
				homeTable.add().width((164-homeImage.getWidth())/2);
				score.add(homeTable).width(164);

				// The score shown is each side's f, home side first.
				String res = " VS ";
				if(showScores)
				{
					res = arabCupTeams[k][homeIndexes[l]-1].f+" - "+arabCupTeams[k][awayIndexes[l]-1].f;
				}
				Label label = new Label(res, new Label.LabelStyle(game.bodyFont, Color.WHITE));
				label.setAlignment(Align.center);
				score.add(label).width(112);

				Actor awayImage = new Image(game.atlas.findRegion(arabCupTeams[k][awayIndexes[l]-1].a + "TextCup"));
				Table awayTable = new Table();
				awayTable.add().width((164-awayImage.getWidth())/2);
				if(awayImage.getWidth() >= 164)
				{
					awayTable.add(awayImage).width(164);
				}
				else
				{
					awayTable.add(awayImage);
				}
				awayTable.add().width((164-awayImage.getWidth())/2);
				score.add(awayTable).width(164);

				mainTable.add(score).padBottom(20);
				mainTable.row();
			}
		}
		// The arrows are shown only while the knockout has more rows than one page holds, in
		// rounds 4 to 7.
		if(roundArabCup>3 && roundArabCup<8)
		{
			arrowCupButton.setVisible(true);
			backCupButton.setVisible(true);
		}
		else
		{
			arrowCupButton.setVisible(false);
			backCupButton.setVisible(false);
		}
		if(roundArabCup == 10 || roundArabCup == 11)
		{
			mainTable.padBottom(269.99698f);
		}
		else if(roundArabCup == 12)
		{
			mainTable.padBottom(352.656f);
		}
		else
		{
			mainTable.padBottom(104);
		}
	}

	/**
	 * Same layout as showArabCupRound, applied to clTeams, and it sets currentGroup to 64. Rounds
	 * 7 and 8 use roundCLText[0] (stage 2), and rounds 13 and 14 use stage 5. Odd rounds carry the
	 * home text and even rounds the away text; rounds 1 to 6 show their number.
	 */
	protected void showCLRound(boolean showScores) {
		currentGroup = 64;

		buttonTable.padTop(1f);

		mainTable.reset();
		mainTable.setBackground(new TextureRegionDrawable(
				game.atlas.findRegion("noSelect")));
		mainTable.padBottom(100).padTop(43);

		String[] roundCLText = { "2", "2", "3", "3", "4", "4", "5", "5" };
		roundTable.reset();
		switch (roundCL) {

		case 7:
		case 9:
		case 11:
		case 13:
			roundTable.add(new Image(game.atlas.findRegion("homeText"))).padTop(-7);
			roundTable.add(new Image(game.atlas.findRegion("round" + roundCLText[roundCL - 7])));
			break;

		case 8:
		case 10:
		case 12:
		case 14:
			roundTable.add(new Image(game.atlas.findRegion("awayText"))).padTop(-7);
			roundTable.add(new Image(game.atlas.findRegion("round" + roundCLText[roundCL - 8])));
			break;

		default:
			roundTable.add(new Label(roundCL + " ", new Label.LabelStyle(game.highlightFont, Color.WHITE)));
			roundTable.add(new Image(game.atlas.findRegion("roundCL")));
			break;
		}

		titleTable.reset();
		titleTable.add(new Image(game.atlas.findRegion("AsianCLText")));

		// As in the Arab cup, group rounds restore draw order by i before the fixtures are read.
		if (roundCL <= 6) {
			for (int i = 0; i < clTeams.length; i++) {
				sortByIndex(clTeams[i]);
			}
		}

		setupCLRound();
		// Two rows per page through round 10 and one row after that, with a single fixture per row
		// in rounds 13 and 14.
		int r = 2, s = 2;

		if (roundCL <= 10) {
			r = 4;
		}
		if(roundCL > 12){
			s = 1;
		}

		for (int k = page; k < page + r / 2; k++) {

			for (int j = 0; j < s; j++) {
				Table score = new Table();
				score.center();
				score.setBackground(new TextureRegionDrawable(
						game.atlas.findRegion("scoreBoard")));
				Actor homeImage = new Image(game.atlas.findRegion(clTeams[k][homeIndexes[j] - 1].a + "TextCup"));
				Table homeTable = new Table();
				homeTable.add().width((164 - homeImage.getWidth()) / 2);
				if (homeImage.getWidth() >= 164) {
					homeTable.add(homeImage).width(164);
				} else {
					homeTable.add(homeImage);
				}
				homeTable.add().width((164 - homeImage.getWidth()) / 2);
				score.add(homeTable).width(164);

				String res = " VS ";
				if (showScores) {
					res = clTeams[k][homeIndexes[j] - 1].f + " - " + clTeams[k][awayIndexes[j] - 1].f;
				}
				Label label = new Label(res, new Label.LabelStyle(game.bodyFont, Color.WHITE));
				label.setAlignment(Align.center);
				score.add(label).width(112);

				Actor awayImage = new Image(game.atlas.findRegion(clTeams[k][awayIndexes[j] - 1].a + "TextCup"));
				Table awayTable = new Table();
				awayTable.add().width((164 - awayImage.getWidth()) / 2);
				if (awayImage.getWidth() >= 164) {
					awayTable.add(awayImage).width(164);
				} else {
					awayTable.add(awayImage);
				}
				awayTable.add().width((164 - awayImage.getWidth()) / 2);
				score.add(awayTable).width(164);

				mainTable.add(score).padBottom(20);
				mainTable.row();

			}
		}

		// The arrows stay visible through round 8, while there are more rows than fit on one page.
		if (roundCL <= 8) {
			arrowCupButton.setVisible(true);
			backCupButton.setVisible(true);
		} else {
			arrowCupButton.setVisible(false);
			backCupButton.setVisible(false);
		}
		if (roundCL == 11 || roundCL == 12) {
			mainTable.padBottom(270.08f);
		} else if (roundCL == 13 || roundCL == 14) {
			mainTable.padBottom(352.656f);
		} else {
			mainTable.padBottom(104);
		}
	}

	/**
	 * Besides drawing the winner panel, writes isPlayer1EliminatedCL to game.prefs. It writes
	 * false when the player's team, compared by exact name, holds clTeams[0][0], and true
	 * otherwise.
	 */
	protected void showCLWinner() {
		mainTable.reset();
		mainTable.setBackground(new TextureRegionDrawable(
				game.atlas.findRegion("noSelect")));
		buttonTable.padTop(0);

		roundTable.reset();
		roundTable.add(new Image(game.atlas.findRegion("winner")));

		titleTable.reset();
		titleTable.add(new Image(game.atlas.findRegion("AsianCLText")));

		arrowCupButton.setVisible(false);
		backCupButton.setVisible(false);

		Table container = new Table();
		container.setBackground(new TextureRegionDrawable(
				game.atlas.findRegion("winnerTable")));

		if (clTeams[0][0].a.equals(playerTeamName)) {
			game.prefs.putBoolean("isPlayer1EliminatedCL", false);
		} else {
			game.prefs.putBoolean("isPlayer1EliminatedCL", true);
		}

		container.add(new Image(game.atlas.findRegion(clTeams[0][0].a))).padTop(5);
		container.row();
		container.add(new Image(game.atlas.findRegion(clTeams[0][0].a + "TextCup"))).padTop(-5);
		mainTable.add(container).padBottom(236);
	}

	/**
	 * Shows leagueTeams[0] as champion, then slots 18 and 19 under departures and slots 20 and 21
	 * under arrivals. It relies on both divisions having been sorted by points, which every league
	 * step does. Each name is right-aligned in 153 units next to its flag image; wider names are
	 * squeezed to 153.
	 */
	protected void showLeagueWinner() {
		buttonTable.padTop(39);

		mainTable.reset();
		mainTable.setBackground(new TextureRegionDrawable(
				game.atlas.findRegion("noSelect")));

		roundTable.reset();
		roundTable.add(new Image(game.atlas.findRegion("winner")));

		titleTable.reset();
		titleTable.add(new Image(game.atlas.findRegion("division1")));

		arrowCupButton.setVisible(false);
		backCupButton.setVisible(false);

		Table container = new Table();
		container.setBackground(new TextureRegionDrawable(
				game.atlas.findRegion("winnerTable")));
		// colspan 2 lets the winner panel span both the departures and the arrivals columns below
		// it.
		mainTable.add(container).colspan(2);

		container.add(new Image(game.atlas.findRegion(leagueTeams[0].a))).padTop(5);
		container.row();
		container.add(new Image(game.atlas.findRegion(leagueTeams[0].a + "TextCup"))).padTop(-5);

		mainTable.row().padTop(19);

		Table first = new Table();
		first.setBackground(new TextureRegionDrawable(
				game.atlas.findRegion("round")));
		first.add(new Image(game.atlas.findRegion("departures")));
		mainTable.add(first);

		Table second = new Table();
		second.setBackground(new TextureRegionDrawable(
				game.atlas.findRegion("round")));
		second.add(new Image(game.atlas.findRegion("arrivals")));
		mainTable.add(second);
		mainTable.row();

		Table newTable = new Table();
		newTable.setBackground(new TextureRegionDrawable(
				game.atlas.findRegion("teamTable")));
		Table newTableImg = new Table();
		newTable.add(newTableImg);

		Actor team = new Image(game.atlas.findRegion(leagueTeams[18].a + "TextCup"));
		if (team.getWidth() < 153) {
			newTableImg.add().width(153 - team.getWidth());
			newTableImg.add(team);
		} else {
			newTableImg.add(team).width(153);
		}
		newTableImg.add().width(5);
		newTableImg.add(new Image(game.atlas.findRegion(leagueTeams[18].a + "Flag")));
		newTable.row();

		Table newTable2 = new Table();
		newTable.add(newTable2);

		Actor team2 = new Image(game.atlas.findRegion(leagueTeams[19].a + "TextCup"));
		if (team2.getWidth() < 153) {
			newTable2.add().width(153 - team2.getWidth());
			newTable2.add(team2);
		} else {
			newTable2.add(team2).width(153);
		}
		newTable2.add().width(5);
		newTable2.add(new Image(game.atlas.findRegion(leagueTeams[19].a + "Flag")));
		mainTable.add(newTable);

		Table newTable3 = new Table();
		newTable3.setBackground(new TextureRegionDrawable(
				game.atlas.findRegion("teamTable")));
		Table newTableImg2 = new Table();
		newTable3.add(newTableImg2);

		Actor team3 = new Image(game.atlas.findRegion(leagueTeams[20].a + "TextCup"));
		if (team3.getWidth() < 153) {
			newTableImg2.add().width(153 - team3.getWidth());
			newTableImg2.add(team3);
		} else {
			newTableImg2.add(team3).width(153);
		}
		newTableImg2.add().width(5);
		newTableImg2.add(new Image(game.atlas.findRegion(leagueTeams[20].a + "Flag")));
		newTable3.row();

		Table newTable4 = new Table();
		newTable3.add(newTable4);

		Actor team4 = new Image(game.atlas.findRegion(leagueTeams[21].a + "TextCup"));
		if (team4.getWidth() < 153) {
			newTable4.add().width(153 - team4.getWidth());
			newTable4.add(team4);
		} else {
			newTable4.add(team4).width(153);
		}
		newTable4.add().width(5);
		newTable4.add(new Image(game.atlas.findRegion(leagueTeams[21].a + "Flag")));

		mainTable.add(newTable3);
	}

	/**
	 * Draws the single super cup match, with slot 1 on the left and slot 0 on the right and the
	 * scores in the same order. The fixture arrays are set here rather than in a setup method, and
	 * pickSuperCupWinner reads them.
	 */
	protected void showSuperCupMatch(boolean showScores) {

		buttonTable.padTop(19f);

		mainTable.reset();
		mainTable.setBackground(new TextureRegionDrawable(
				game.atlas.findRegion("noSelect")));
		mainTable.padBottom(104).padTop(43);

		roundTable.reset();
		roundTable.add(new Image(game.atlas.findRegion("round5")));

		titleTable.reset();
		titleTable.add(new Image(game.atlas.findRegion("IraqiSuperCupText")));

		homeIndexes = new int[] { 1 };
		awayIndexes = new int[] { 2 };

		arrowCupButton.setVisible(false);
		backCupButton.setVisible(false);

		Table score = new Table();
		score.center();
		score.setBackground(new TextureRegionDrawable(
				game.atlas.findRegion("scoreBoard")));
		Actor homeImage = new Image(game.atlas.findRegion(iraqiSuperCupTeams[awayIndexes[0] - 1].a + "TextCup"));
		Table homeTable = new Table();
		homeTable.add().width((164 - homeImage.getWidth()) / 2);
		if (homeImage.getWidth() >= 164) {
			homeTable.add(homeImage).width(164);
		} else {
			homeTable.add(homeImage);
		}
		homeTable.add().width((164 - homeImage.getWidth()) / 2);
		score.add(homeTable);

		String res = " VS ";
		if (showScores) {
			res = iraqiSuperCupTeams[awayIndexes[0] - 1].f + " - " + iraqiSuperCupTeams[homeIndexes[0] - 1].f;
		}
		Label label = new Label(res, new Label.LabelStyle(game.bodyFont, Color.WHITE));
		label.setAlignment(Align.center);
		score.add(label).width(112);

		Actor awayImage = new Image(game.atlas.findRegion(iraqiSuperCupTeams[homeIndexes[0] - 1].a + "TextCup"));
		Table awayTable = new Table();
		awayTable.add().width((164 - awayImage.getWidth()) / 2);
		if (awayImage.getWidth() >= 164) {
			awayTable.add(awayImage).width(164);
		} else {
			awayTable.add(awayImage);
		}
		awayTable.add().width((164 - awayImage.getWidth()) / 2);
		score.add(awayTable);

		mainTable.add(score).padBottom(20);
		mainTable.row();
		mainTable.padBottom(334.8f);
	}

	/**
	 * Shows slot 0, where pickSuperCupWinner leaves the winner.
	 */
	protected void showSuperCupWinner() {
		buttonTable.padTop(0);
		mainTable.reset();
		mainTable.setBackground(new TextureRegionDrawable(
				game.atlas.findRegion("noSelect")));

		roundTable.reset();
		roundTable.add(new Image(game.atlas.findRegion("winner")));

		titleTable.reset();
		titleTable.add(new Image(game.atlas.findRegion("IraqiSuperCupText")));

		arrowCupButton.setVisible(false);
		backCupButton.setVisible(false);

		Table container = new Table();
		container.setBackground(new TextureRegionDrawable(
				game.atlas.findRegion("winnerTable")));

		container.add(new Image(game.atlas.findRegion(iraqiSuperCupTeams[0].a))).padTop(5);
		container.row();
		container.add(new Image(game.atlas.findRegion(iraqiSuperCupTeams[0].a + "TextCup"))).padTop(-5);
		mainTable.add(container).padBottom(236);
	}

	/**
	 * Draws one page of the current division's fixtures for the week, up to matchesPerPage rows.
	 * Once k passes the last fixture (10 in division 1, 7 in division 2), an empty 63-high row
	 * keeps the layout. Example: division 1 page 2 covers rows 8 to 11, drawing fixtures 8 and 9
	 * and two blanks. The awayIndexes team is drawn on the left, with its f first.
	 */
	protected void showLeagueWeek(boolean showScores) {
		buttonTable.padTop(0f);

		mainTable.reset();
		mainTable.setBackground(new TextureRegionDrawable(
				game.atlas.findRegion("noSelect")));
		mainTable.padBottom(106).padTop(43);

		roundTable.reset();
		roundTable
				.add(new Label(week + " ", new Label.LabelStyle(game.highlightFont, Color.WHITE)));
		roundTable.add(new Image(game.atlas.findRegion("week")));

		titleTable.reset();
		if (currentGroup == 0)
			titleTable.add(new Image(game.atlas.findRegion("division1")));
		else if (currentGroup == 20)
			titleTable.add(new Image(game.atlas.findRegion("division2")));

		// sortByPoints moves field i along with each team's values, so sorting by i restores the
		// fixed order the fixture indexes refer to. This sorts the whole array, both divisions at
		// once.
		sortByIndex(leagueTeams);

		if (currentGroup == 0) {
			setupLeagueWeek(0);
		} else {
			setupLeagueWeek(20);
		}

		for (int j = page * matchesPerPage, k = j; j < page * matchesPerPage + matchesPerPage; j++) {
			if ((k >= 10 && currentGroup == 0) || (k >= 7 && currentGroup == 20)) {
				mainTable.add().height(63).padBottom(20);
			} else {
				Table score = new Table();
				score.center();
				score.setBackground(new TextureRegionDrawable(
						game.atlas.findRegion("scoreBoard")));
				Actor homeImage = new Image(
						game.atlas.findRegion(leagueTeams[awayIndexes[k] - 1 + currentGroup].a + "TextCup"));
				Table homeTable = new Table();
				homeTable.add().width((164 - homeImage.getWidth()) / 2);
				if (homeImage.getWidth() >= 164) {
					homeTable.add(homeImage).width(164);
				} else {
					homeTable.add(homeImage);
				}
				homeTable.add().width((164 - homeImage.getWidth()) / 2);
				score.add(homeTable);

				String res = " VS ";
				if (showScores) {
					res = leagueTeams[awayIndexes[k] - 1 + currentGroup].f + " - "
							+ leagueTeams[homeIndexes[k] - 1 + currentGroup].f;
				}
				Label label = new Label(res, new Label.LabelStyle(game.bodyFont, Color.WHITE));
				label.setAlignment(Align.center);
				score.add(label).width(112);

				Actor awayImage = new Image(
						game.atlas.findRegion(leagueTeams[homeIndexes[k] - 1 + currentGroup].a + "TextCup"));
				Table awayTable = new Table();
				awayTable.add().width((164 - awayImage.getWidth()) / 2);
				if (awayImage.getWidth() >= 164) {
					awayTable.add(awayImage).width(164);
				} else {
					awayTable.add(awayImage);
				}
				awayTable.add().width((164 - awayImage.getWidth()) / 2);
				score.add(awayTable);

				mainTable.add(score).padBottom(20);
				k++;
			}
			mainTable.row();
		}
		arrowCupButton.setVisible(true);
		backCupButton.setVisible(true);
	}

	/**
	 * Draws eight standings rows per page for the current division: three pages for division 1's
	 * 20 teams and two for division 2's 14, with blank rows beyond the last team. Example:
	 * division 1 page 2 shows ranks 17 to 20 and four blanks. The rank shown is the row position,
	 * so the table reflects the order left by sortByPoints.
	 */
	protected void showLeagueTable() {
		buttonTable.padTop(0f);

		mainTable.reset();
		mainTable.setBackground(new TextureRegionDrawable(
				game.atlas.findRegion("groupe")));

		roundTable.reset();
		roundTable.add(new Image(game.atlas.findRegion("table")));

		titleTable.reset();
		if (currentGroup == 0) {
			pageCount = 3;
		} else {
			pageCount = 2;
		}
		if (currentGroup == 0) {
			titleTable.add(new Image(game.atlas.findRegion("division1")));
		} else if (currentGroup == 20) {
			titleTable.add(new Image(game.atlas.findRegion("division2")));
		}
		mainTable.center();
		mainTable.add(new Image(game.atlas.findRegion("ownGoals")));
		mainTable.add(new Image(game.atlas.findRegion("goals")));
		mainTable.add(new Image(game.atlas.findRegion("points")));
		mainTable.add(new Image(game.atlas.findRegion("teamsText"))).height(53);
		mainTable.add(new Image(game.atlas.findRegion("diese")));
		mainTable.row();
		for (int i = page * 8; i < page * 8 + 8; i++) {
			if ((i >= 20 && currentGroup == 0) || (i >= 14 && currentGroup == 20)) {
				mainTable.add().height(53).width(53);
				mainTable.add().width(53);
				mainTable.add().width(53);
				mainTable.add().width(170);
				mainTable.add().width(53);
			} else {

				Label diese = new Label(String.valueOf(i + 1), new Label.LabelStyle(game.bodyFont, Color.WHITE));
				diese.setAlignment(Align.center);

				Actor team = new Image(game.atlas.findRegion(leagueTeams[currentGroup + i].a + "TextCup"));

				Label point = new Label(String.valueOf(leagueTeams[currentGroup + i].c),
						new Label.LabelStyle(game.bodyFont, Color.WHITE));
				point.setAlignment(Align.center);

				Label goal = new Label(String.valueOf(leagueTeams[currentGroup + i].d),
						new Label.LabelStyle(game.bodyFont, Color.WHITE));
				goal.setAlignment(Align.center);

				Label ownGoal = new Label(String.valueOf(leagueTeams[currentGroup + i].e),
						new Label.LabelStyle(game.bodyFont, Color.WHITE));
				ownGoal.setAlignment(Align.center);

				mainTable.add(ownGoal).width(55);
				mainTable.add(goal).width(55);
				mainTable.add(point).width(55);

				Table newTable = new Table();
				newTable.add().width(207 - team.getWidth());
				if (team.getWidth() >= 207) {
					newTable.add(team).width(207);
				} else {
					newTable.add(team);

				}
				newTable.add().width(12);
				mainTable.add(newTable).height(53);
				mainTable.add(diese).width(53);
			}
			mainTable.row();
		}
		cupButton.setVisible(true);
		arrowCupButton.setVisible(true);
		backCupButton.setVisible(true);
	}

	/**
	 * Catches the back key and chains inputHandler ahead of the stage. Any key release while
	 * catching is on dims the screen and opens infoWindow. Every handler returns false, so the
	 * stage still receives all events.
	 */
	@Override
	public void show() {
		Gdx.input.setCatchBackKey(true);
		inputHandler = new InputProcessor(){
			@Override
			public boolean keyUp(int keycode) {
				if (Gdx.input.isCatchBackKey()) {
					contentTable.addActor(backgroundImage);
					infoWindow.show(stage);
				}
				return false;
			}

			@Override
			public boolean keyDown(int keycode) {
				return false;
			}

			@Override
			public boolean touchDown(int screenX, int screenY, int pointer, int button) {
				return false;
			}

			@Override
			public boolean mouseMoved(int screenX, int screenY) {
				return false;
			}

			@Override
			public boolean touchUp(int screenX, int screenY, int pointer, int button) {
				return false;
			}

			@Override
			public boolean keyTyped(char character) {
				return false;
			}

			@Override
			public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
				return false;
			}

			@Override
			public boolean scrolled(float amountX, float amountY) {
				return false;
			}

			@Override
			public boolean touchDragged(int screenX, int screenY, int pointer) {
				return false;
			}
		};
		InputMultiplexer inputChain = new InputMultiplexer();
		inputChain.addProcessor(inputHandler);
		inputChain.addProcessor(stage);
		// Cleared here so the next button starts enabled each time the screen is shown, whatever
		// value was saved.
		isNextBtnTouched = false;
		Gdx.input.setInputProcessor(inputChain);
	}

	/**
	 * Draws the world cup fixtures of roundWorldCup and sets currentGroup to 100. Fixtures start
	 * at page itself rather than page times a page size, which fits the pages the arrows produce.
	 * Round 3 uses pages 0 and 2 (fixtures 0-1, then fixture 2), and round 4 uses pages 0 and 1
	 * (one fixture each).
	 */
	protected void showWorldCupRound(boolean showScores) {
		currentGroup = 100;

		buttonTable.padTop(14f);

		mainTable.reset();
		mainTable.setBackground(new TextureRegionDrawable(
				game.atlas.findRegion("noSelect")));
		mainTable.padBottom(105).padTop(43);

		roundTable.reset();
		setupWorldCupRound();
		// The last page of round 3 and the last page of round 4 get their own label images; every
		// other page shows the round number followed by 1.
		if (roundWorldCup == 3 && page == pageCount * 2 - 2) {
			roundTable.add(new Image(game.atlas.findRegion("round32World")));
		} else if (roundWorldCup == 4 && page == pageCount - 1) {
			roundTable.add(new Image(game.atlas.findRegion("round42World")));
		} else {
			roundTable.add(new Image(game.atlas.findRegion("round" + String.valueOf(roundWorldCup) + "1World")));
		}

		titleTable.reset();
		titleTable.add(new Image(game.atlas.findRegion("WorldCupText")));

		for (int j = page, k = page; j < page + matchesPerPage; j++) {
			Table score = new Table();
			score.center();
			score.setBackground(new TextureRegionDrawable(
					game.atlas.findRegion("scoreBoard")));
			Actor homeImage = new Image(game.atlas.findRegion(worldCupTeams[homeIndexes[k] - 1].a + "TextCup"));
			Table homeTable = new Table();
			homeTable.add().width((164 - homeImage.getWidth()) / 2);
			if (homeImage.getWidth() >= 164) {
				homeTable.add(homeImage).width(164);
			} else {
				homeTable.add(homeImage);
			}
			homeTable.add().width((164 - homeImage.getWidth()) / 2);
			score.add(homeTable);

			String res = " VS ";
			if (showScores) {
				res = worldCupTeams[homeIndexes[k] - 1].f + " - " + worldCupTeams[awayIndexes[k] - 1].f;
			}
			Label label = new Label(res, new Label.LabelStyle(game.bodyFont, Color.WHITE));
			label.setAlignment(Align.center);
			score.add(label).width(112);

			Actor awayImage = new Image(game.atlas.findRegion(worldCupTeams[awayIndexes[k] - 1].a + "TextCup"));
			Table awayTable = new Table();
			awayTable.add().width((164 - awayImage.getWidth()) / 2);
			if (awayImage.getWidth() >= 164) {
				awayTable.add(awayImage).width(164);
			} else {
				awayTable.add(awayImage);
			}
			awayTable.add().width((164 - awayImage.getWidth()) / 2);
			score.add(awayTable);

			mainTable.add(score).padBottom(20);
			mainTable.row();
			k++;
		}

		// In fixtures and results modes the division arrows are hidden, so the world cup view
		// cannot be left while it is being played.
		if (tableMode == 1 || tableMode == 2) {
			arrowDivisionButton.setVisible(false);
			backDivisionButton.setVisible(false);
		}

		cupButton.setVisible(true);
		roundTable.setVisible(true);
		titleTable.setVisible(true);
		talliButton.setVisible(true);
		if (roundWorldCup == 3 && page == pageCount * 2 - 2) {
			mainTable.padBottom(342.414f);
		} else if (roundWorldCup == 1 || roundWorldCup == 4) {
			mainTable.padBottom(340.176f);
		} else {
			mainTable.padBottom(259);
		}
	}

	/**
	 * Keeps the shared viewport matched to the window size.
	 */
	@Override
	public void resize(int width, int height) {
		game.viewport.update(width, height);
	}

	/**
	 * Shows slot 0, which loadQualifiedTeams leaves as the only entry after round 5.
	 */
	protected void showWorldCupWinner() {
		buttonTable.padTop(0);
		mainTable.reset();
		mainTable.setBackground(new TextureRegionDrawable(
				game.atlas.findRegion("noSelect")));

		roundTable.reset();
		roundTable.add(new Image(game.atlas.findRegion("winner")));

		titleTable.reset();
		titleTable.add(new Image(game.atlas.findRegion("WorldCupText")));

		arrowCupButton.setVisible(false);
		backCupButton.setVisible(false);

		Table container = new Table();
		container.setBackground(new TextureRegionDrawable(
				game.atlas.findRegion("winnerTable")));

		container.add(new Image(game.atlas.findRegion(worldCupTeams[0].a))).padTop(5);
		container.row();
		container.add(new Image(game.atlas.findRegion(worldCupTeams[0].a + "TextCup"))).padTop(-5);
		mainTable.add(container).padBottom(236);
	}

	/**
	 * Clears the screen to black, then updates and draws the stage each frame.
	 */
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT); // GL_COLOR_BUFFER_BIT
		stage.act();
		stage.draw();
		// A shown interstitial defers the move to GameSetupScreen until it reports closed.
		if(pendingInterstitial && game.ads.isInterstitialClosed()){
			pendingInterstitial=false;
			game.setScreen(new ScreenFader(game.getScreen(), new GameSetupScreen(game)));
		}
	}

	/**
	 * Draws one page of the current Iraqi cup round and sets currentGroup to 32. Fixtures start at
	 * page times 4 and run for matchesPerPage. setupIraqiCupRound runs first and resets page to 0
	 * from round 3 on. Example: round 2 page 1 covers fixtures 4 to 7, which are entries 13 to 16
	 * against entries 5 to 8. The awayIndexes entry is drawn on the left, with its f first.
	 */
	protected void showIraqiCupRound(boolean showScores) {
		currentGroup = 32;

		buttonTable.padTop(1f);

		mainTable.reset();
		mainTable.setBackground(new TextureRegionDrawable(
				game.atlas.findRegion("noSelect")));
		mainTable.padBottom(104).padTop(43);

		roundTable.reset();
		roundTable.add(new Image(game.atlas.findRegion("round" + String.valueOf(round))));

		titleTable.reset();
		titleTable.add(new Image(game.atlas.findRegion("iraqiCupText")));

		setupIraqiCupRound();

		for (int j = page * 4, k = j; j < page * 4 + matchesPerPage; j++) {
			Table score = new Table();
			score.center();
			score.setBackground(new TextureRegionDrawable(
					game.atlas.findRegion("scoreBoard")));
			Actor homeImage = new Image(game.atlas.findRegion(iraqiCupTeams[awayIndexes[k] - 1].a + "TextCup"));
			Table homeTable = new Table();
			homeTable.add().width((164 - homeImage.getWidth()) / 2);
			if (homeImage.getWidth() >= 164) {
				homeTable.add(homeImage).width(164);
			} else {
				homeTable.add(homeImage);
			}
			homeTable.add().width((164 - homeImage.getWidth()) / 2);
			score.add(homeTable);

			String res = " VS ";
			if (showScores) {
				res = iraqiCupTeams[awayIndexes[k] - 1].f + " - " + iraqiCupTeams[homeIndexes[k] - 1].f;
			}
			Label label = new Label(res, new Label.LabelStyle(game.bodyFont, Color.WHITE));
			label.setAlignment(Align.center);
			score.add(label).width(112);

			Actor awayImage = new Image(game.atlas.findRegion(iraqiCupTeams[homeIndexes[k] - 1].a + "TextCup"));
			Table awayTable = new Table();
			awayTable.add().width((164 - awayImage.getWidth()) / 2);
			if (awayImage.getWidth() >= 164) {
				awayTable.add(awayImage).width(164);
			} else {
				awayTable.add(awayImage);
			}
			awayTable.add().width((164 - awayImage.getWidth()) / 2);
			score.add(awayTable);

			mainTable.add(score).padBottom(20);
			mainTable.row();
			k++;
		}
		if (round == 4) {
			mainTable.padBottom(269.84998f);
		} else if (round == 5) {
			mainTable.padBottom(353.11502f);
		}
	}

	/**
	 * Shows slot 0, the only entry left after nextIraqiCupStage has run on round 5.
	 */
	protected void showIraqiCupWinner() {
		mainTable.reset();
		mainTable.setBackground(new TextureRegionDrawable(
				game.atlas.findRegion("noSelect")));
		buttonTable.padTop(0);

		roundTable.reset();
		roundTable.add(new Image(game.atlas.findRegion("winner")));

		titleTable.reset();
		titleTable.add(new Image(game.atlas.findRegion("iraqiCupText")));

		arrowCupButton.setVisible(false);
		backCupButton.setVisible(false);

		Table container = new Table();
		container.setBackground(new TextureRegionDrawable(
				game.atlas.findRegion("winnerTable")));

		container.add(new Image(game.atlas.findRegion(iraqiCupTeams[0].a))).padTop(5);
		container.row();
		container.add(new Image(game.atlas.findRegion(iraqiCupTeams[0].a + "TextCup"))).padTop(-5);
		mainTable.add(container).padBottom(236);
	}

	/**
	 * Redraws the view from tableMode and currentGroup. In standings mode, each competition's
	 * round decides between groups, a round and the winner. For example, the Arab cup shows groups
	 * while roundArabCup is at most 4 and week at most 12, then rounds up to 12, then the winner.
	 * Any other currentGroup draws the league table. In fixtures and results modes the play flags
	 * decide. Other tableMode values draw nothing.
	 */
	protected void refreshView() {
		switch (tableMode) {
		case 0:
			if (currentGroup == 32) {
				if (round <= 5) {
					showIraqiCupRound(false);
				} else {
					showIraqiCupWinner();
				}
			} else if (currentGroup == 64) {

				if (roundCL <= 6) {
					showAsianCLGroups();
				} else if (roundCL > 14) {
					showCLWinner();
				} else {
					showCLRound(false);
				}

			} else if (currentGroup == 100) {
				if (roundWorldCup <= 4) {
					showWorldCupRound(false);
				} else {
					showWorldCupWinner();
				}
			} else if (currentGroup == 70) {

				if (roundIraqiSuperCup > 1) {
					showSuperCupWinner();
				} else {
					showSuperCupMatch(false);
				}
			} else if (currentGroup == 170) {

				if (roundArabCup <= 4 && week <= 12) {
					showArabCupGroups();
				} else if (roundArabCup <= 12) {
					showArabCupRound(false);
				} else {
					showArabCupWinner();
				}
			} else {
				showLeagueTable();
			}
			break;

		case 1:
			if (playIraqiCup) {
				showIraqiCupRound(false);
			} else if (playAsianCL) {
				showCLRound(false);
			} else if (playWorldCup) {
				showWorldCupRound(false);
			} else if (playIraqiSuperCup) {
				showSuperCupMatch(false);
			} else {
				// The Arab cup has no flag test here: its fixtures are drawn only when
				// currentGroup is 170, and otherwise the league week is drawn.
				if (currentGroup == 170) {
					showArabCupRound(false);
				} else {
					showLeagueWeek(false);
				}
			}
			break;

		case 2:
			if (playIraqiCup) {
				showIraqiCupRound(true);
			} else if (playAsianCL) {
				showCLRound(true);
			} else if (playWorldCup) {
				showWorldCupRound(true);
			} else if (playIraqiSuperCup) {
				showSuperCupMatch(true);
			} else {
				if (currentGroup == 170) {
					showArabCupRound(true);
				} else {
					showLeagueWeek(true);
				}
			}
			break;

		// Winners mode shows the competition picked with the division arrows; 0 or 20 shows the
		// league champion and the team movements.
		case 3:
			if (currentGroup == 32) {
				showIraqiCupWinner();
			} else if (currentGroup == 64) {
				showCLWinner();
			} else if (currentGroup == 100) {
				showWorldCupWinner();
			} else if (currentGroup == 70) {
				showSuperCupWinner();
			} else if (currentGroup == 170) {
				showArabCupWinner();
			} else {
				showLeagueWinner();
			}
			break;
		}
	}

	/**
	 * Bubble sort by field i, ascending, that moves the objects between slots, so values stay with
	 * their objects.
	 */
	public void sortByIndex(Standing[] s) {

		boolean swapped = false;

		do {
			swapped = false;
			for (int i = 0; i < s.length - 1; i++) {
				if (s[i].i > s[i + 1].i) {
					Standing tmp = s[i + 1];
					s[i + 1] = s[i];
					s[i] = tmp;
					swapped = true;
				}
			}
		} while (swapped);
	}

	/**
	 * Orders one division in place by c, then h, then d, all descending, repeating passes until
	 * one makes no swap. Unlike sortTeams, the third key is d. swapTeams moves values between
	 * slots. Example: begin 20 sorts slots 20 to 33.
	 */
	public void sortByPoints(Standing[] s, int begin) {
		// division 1 has 20 teams, division 2 (starting at 20) has 14
		int length = 20;
		if (begin != 0) {
			length = 14;
		}

		boolean swapped = false;

		do {
			swapped = false;
			for (int i = begin; i < length - 1 + begin; i++) {
				if (s[i].c == s[i + 1].c) {
					if (s[i].h == s[i + 1].h) {
						if (s[i].d < s[i + 1].d) {
							swapTeams(s[i], s[i + 1]);
							swapped = true;
						}
					} else if (s[i].h < s[i + 1].h) {
						swapTeams(s[i], s[i + 1]);
						swapped = true;
					}
				} else if (s[i].c < s[i + 1].c) {
					swapTeams(s[i], s[i + 1]);
					swapped = true;
				}
			}
		} while (swapped);
	}

	/**
	 * Runs the Arab cup knockout after each leg from round 4 on. A first leg (4, 6, 8, 10) only
	 * copies each fixture's f and g into the leg fields. A second leg (5, 7, 9, 11) copies them
	 * the other way round, so each side ends with one leg in j and l and the other in k and m. It
	 * then decides the tie with pickMatchWinner, resets both teams and packs the winners four to a
	 * row. Round 12 decides the final on f alone.
	 */
	protected void updateArabCupGroups() {
		int rows;
		if (roundArabCup == 5) {
			rows = 4;
		} else {
			rows = 8;
		}
		if (roundArabCup == 7) {
			rows = 2;
		}
		if (roundArabCup == 9 || roundArabCup == 11 || roundArabCup == 12) {
			rows = 1;
		}

		int columns;
		if (roundArabCup == 11) {
			columns = 2;
		} else {
			columns = 4;
		}
		if (roundArabCup == 12) {
			columns = 1;
		}

		// Two fixtures per row in every round except the final; the ternary's columns/2 also comes
		// to 2 in rounds 5, 7 and 9.
		int matches = roundArabCup != 5 && roundArabCup != 7 && roundArabCup != 9 ? 2 : columns / 2;
		if (roundArabCup == 11) {
			matches = 2;
		}
		if (roundArabCup == 12) {
			matches = 1;
		}

		// Rows times columns equals the number of winners: 4x4 after round 5 (16 of 32), 2x4 after
		// round 7, 1x4 after round 9, 1x2 after round 11, and 1x1 after the final. In first-leg
		// rounds the array is built but arabCupTeams is not replaced.
		Standing[][] result = new Standing[rows][columns];

		for (int i = 0, row = 0, column = 0; i < arabCupTeams.length; i++) {
			for (int j = 0; j < matches; j++) {
				if (roundArabCup == 4 || roundArabCup == 6 || roundArabCup == 8 || roundArabCup == 10) {
					arabCupTeams[i][awayIndexes[j] - 1].j = arabCupTeams[i][awayIndexes[j] - 1].f;
					arabCupTeams[i][awayIndexes[j] - 1].l = arabCupTeams[i][awayIndexes[j] - 1].g;

					arabCupTeams[i][homeIndexes[j] - 1].k = arabCupTeams[i][homeIndexes[j] - 1].f;
					arabCupTeams[i][homeIndexes[j] - 1].m = arabCupTeams[i][homeIndexes[j] - 1].g;
				}

				if (roundArabCup == 5 || roundArabCup == 7 || roundArabCup == 9 || roundArabCup == 11) {
					arabCupTeams[i][homeIndexes[j] - 1].k = arabCupTeams[i][homeIndexes[j] - 1].f;
					arabCupTeams[i][homeIndexes[j] - 1].m = arabCupTeams[i][homeIndexes[j] - 1].g;

					arabCupTeams[i][awayIndexes[j] - 1].j = arabCupTeams[i][awayIndexes[j] - 1].f;
					arabCupTeams[i][awayIndexes[j] - 1].l = arabCupTeams[i][awayIndexes[j] - 1].g;

					result[row][column] = pickMatchWinner(arabCupTeams[i][homeIndexes[j] - 1],
							arabCupTeams[i][awayIndexes[j] - 1]);
					// Only the player's own tie can still be level: the random side that
					// simulateGroupRound gives one goal to the others goes through.
					if (result[row][column] == null) {
						result[row][column] = arabCupTeams[i][(MathUtils.random(0, 1) == 1 ? awayIndexes[j] : homeIndexes[j]) - 1];
					}
					resetTeamStats(arabCupTeams[i][homeIndexes[j] - 1]);
					resetTeamStats(arabCupTeams[i][awayIndexes[j] - 1]);
					column++;
					if (column == 4) {
						row++;
						column = 0;
					}
				}
			}
		}

		// The final is decided on f alone; a level final, which only the player's can be, goes to
		// a random side as the others' one goal does.
		if (roundArabCup == 12) {
			result[0][0] = pickHigherTeam(arabCupTeams[0][homeIndexes[0] - 1],
					arabCupTeams[0][awayIndexes[0] - 1]);
			if (result[0][0] == null) {
				result[0][0] = arabCupTeams[0][(MathUtils.random(0, 1) == 1 ? awayIndexes[0] : homeIndexes[0]) - 1];
			}
		}

		if (roundArabCup == 5 || roundArabCup == 7 || roundArabCup == 9 || roundArabCup == 11 || roundArabCup == 12) {
			arabCupTeams = result;
		}
	}

	/**
	 * After a continental second leg, decides every tie row by row and packs the winners. The
	 * eight ties of the 4x4 table after round 8 fill a 2x4 table, then come 1x4 after round 10,
	 * 1x2 after round 12, and 1x1 after round 14. Each winner is reset so the next stage starts
	 * from zero.
	 */
	protected void advanceCLKnockout() {
		// Every row has columns/2 ties, so the number of winners is half the number of teams.
		Standing[] winners = new Standing[clTeams.length * clTeams[0].length / 2];
		for (int i = 0, k = 0; i < clTeams.length; i++) {
			for (int j = 0; j < clTeams[i].length / 2; j++, k++) {
				winners[k] = pickMatchWinner(clTeams[i][awayIndexes[j] - 1], clTeams[i][homeIndexes[j] - 1]);
				// Only the player's own tie can still be level: the random side that
				// simulateFirstRound gives one goal to the others goes through.
				if (winners[k] == null) {
					winners[k] = clTeams[i][(MathUtils.random(0, 1) == 1 ? awayIndexes[j] : homeIndexes[j]) - 1];
				}
				resetTeamStats(winners[k]);
			}
		}

		if (roundCL == 14) {
			clTeams = new Standing[1][1];
			clTeams[0][0] = winners[0];
		} else {
			int rows = 2, columns = 4;
			if (roundCL == 10) {
				rows = 1;
			}
			if (roundCL == 12) {
				rows = 1;
				columns = 2;
			}
			clTeams = new Standing[rows][columns];

			for (int i = 0, k = 0; i < clTeams.length; i++) {
				for (int j = 0; j < clTeams[i].length; j++, k++) {
					clTeams[i][j] = winners[k];
				}
			}
		}
	}

	/**
	 * Updates only the entries whose name exactly matches the player's or the opponent's team. c
	 * gains 3 for the higher score and 1 for a draw, f and g take this match's scores, d and e add
	 * them to their totals, and h becomes d minus e. Example: a 2-1 player win starting from d 5
	 * and e 4 gives c plus 3, d 7, e 5 and h 2. opponentTeamName has to be set.
	 */
	protected void applyLeagueResult(Standing[] y) {

		for (int k = 0; k < y.length; k++) {
			if (playerTeamName.equals(y[k].a)) {
				if (playerScore > opponentScore) {
					y[k].c += 3;
				} else if (playerScore == opponentScore) {
					y[k].c++;
				}
				y[k].f = playerScore;
				y[k].d += y[k].f;

				y[k].g = opponentScore;
				y[k].e += y[k].g;

				y[k].h = y[k].d - y[k].e;
			}
			if (opponentTeamName.equals(y[k].a)) {
				if (opponentScore > playerScore) {
					y[k].c += 3;
				} else if (opponentScore == playerScore) {
					y[k].c++;
				}
				y[k].f = opponentScore;
				y[k].d += y[k].f;
				y[k].g = playerScore;
				y[k].e += y[k].g;
				y[k].h = y[k].d - y[k].e;
			}
		}
	}

	/**
	 * Puts each side's score in f and also in the leg fields chosen by the prefs key
	 * isPlayerFirstAtHome. When it is true, the player's scored and conceded goals go to j and l
	 * and the opponent's to k and m; otherwise the other way round. pickMatchWinner reads these
	 * leg fields when the tie is decided.
	 */
	protected void applyCupResult(Standing[] y) {

		for (int k = 0; k < y.length; k++) {
			if (playerTeamName.equals(y[k].a)) {
				y[k].f = playerScore;
				if (game.prefs.getBoolean("isPlayerFirstAtHome", false)) {
					y[k].j = playerScore;
					y[k].l = opponentScore;
				} else {
					y[k].k = playerScore;
					y[k].m = opponentScore;
				}
			}
			if (opponentTeamName.equals(y[k].a)) {
				y[k].f = opponentScore;
				if (game.prefs.getBoolean("isPlayerFirstAtHome", false)) {
					y[k].k = opponentScore;
					y[k].m = playerScore;
				} else {
					y[k].j = opponentScore;
					y[k].l = playerScore;
				}
			}
		}
	}

	/**
	 * Builds the season result dialog and credits the reward to numberOfCoins in game.prefs while
	 * building it, before any button is pressed. No keeps this season's winners view; yes sets up
	 * the next season and restarts the screen.
	 */
	protected Dialog createSeasonResultWindow() {

		Window.WindowStyle resultWindowStyle = new Window.WindowStyle();
		resultWindowStyle.background = new TextureRegionDrawable(
		game.atlas.findRegion("Dialog"));
		resultWindowStyle.titleFont = game.bodyFont;

		final Dialog resultWindow = new Dialog("", resultWindowStyle);
		resultWindow.row();
		resultWindow.add(new Image(game.atlas.findRegion("seasonResult")));
		resultWindow.row();

		// League places 1 to 6 earn 60, 50, 40, 30, 20 and 10, place 7 keeps the base 5, and lower
		// places get 0. Titles add 30 for the Iraqi cup, 5 for the super cup, 70 for the
		// continental cup, 40 for the world cup and 30 for the Arab cup, each judged by slot 0 of
		// its array. Example: second in the league plus the continental title gives 50 plus 70,
		// which is 120.
		int coin = 5;

		if (leagueTeams[0].a.equals(playerTeamName)) {
			coin = 60;
		} else if (leagueTeams[1].a.equals(playerTeamName)) {
			coin = 50;
		} else if (leagueTeams[2].a.equals(playerTeamName)) {
			coin = 40;
		} else if (leagueTeams[3].a.equals(playerTeamName)) {
			coin = 30;
		} else if (leagueTeams[4].a.equals(playerTeamName)) {
			coin = 20;
		} else if (leagueTeams[5].a.equals(playerTeamName)) {
			coin = 10;
		} else if (!leagueTeams[6].a.equals(playerTeamName)) {
			coin = 0;
		}
		if (iraqiCupTeams[0].a.equals(playerTeamName)) {
			coin += 30;
		}
		if (iraqiSuperCupTeams[0].a.equals(playerTeamName)) {
			coin += 5;
		}
		if (clTeams[0][0].a.equals(playerTeamName)) {
			coin += 70;
		}
		if (worldCupTeams[0].a.equals(playerTeamName)) {
			coin += 40;
		}
		if (arabCupTeams[0][0].a.equals(playerTeamName)) {
			coin += 30;
		}

		Table coinsTable = new Table();
		// A total of 0 shows a different background and leaves the coin count unchanged.
		if (coin != 0) {
			coinsTable.setBackground(new TextureRegionDrawable(
					game.atlas.findRegion("earnCoinsSeason")));
			game.prefs.putInt("numberOfCoins", game.prefs.getInt("numberOfCoins") + coin);
			coinsTable.add(new Label(String.valueOf(coin), new Label.LabelStyle(game.titleFont, Color.WHITE))).padLeft(-300).padTop(-30);
		} else {
			coinsTable.setBackground(new TextureRegionDrawable(
					game.atlas.findRegion("earn0coinsSeason")));
		}

		resultWindow.add(coinsTable).padTop(15);
		resultWindow.row();

		ImageButton.ImageButtonStyle noStyle = new ImageButton.ImageButtonStyle();
		noStyle.up = new TextureRegionDrawable(
		game.atlas.findRegion("smallButton1"));
		noStyle.down = new TextureRegionDrawable(
		game.atlas.findRegion("smallButton2"));
		noStyle.imageUp = new TextureRegionDrawable(game.atlas.findRegion("laText"));
		Actor noButton = new ImageButton(noStyle);

		ImageButton.ImageButtonStyle yesStyle = new ImageButton.ImageButtonStyle();
		yesStyle.up = new TextureRegionDrawable(game.atlas.findRegion("smallButton1"));
		yesStyle.down = new TextureRegionDrawable(game.atlas.findRegion("smallButton2"));
		yesStyle.imageUp = new TextureRegionDrawable(game.atlas.findRegion("na3amText"));
		Actor yesButton = new ImageButton(yesStyle);

		Table buttonRow = new Table();
		resultWindow.add(buttonRow).padTop(15);
		buttonRow.add(noButton).padRight(10);
		buttonRow.add(yesButton).padLeft(10);

		noButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if(game.prefs.getBoolean("sound.enabled", true)){
					game.assets.get("audio/backButton.wav", Sound.class).play();
				}
				// No puts the winners mode back in memory and in prefs and unlocks the next
				// button, so the finished season can still be browsed.
				tableMode = 3;
				game.prefs.putInt("modeTable", 3);
				isNextBtnTouched = false;
				contentTable.removeActor(backgroundImage);
				resultWindow.hide();
				return false;
			}
		});

		yesButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if(game.prefs.getBoolean("sound.enabled", true)){
					game.assets.get("audio/nextButton.wav", Sound.class).play();
				}
				// Yes starts the next season. The super cup gets the league champion and the Iraqi
				// cup winner, or the league runner-up when one team won both.
				seasonResultWindow.reset();
				seasonResultWindow.setBackground(new TextureRegionDrawable(
				game.atlas.findRegion("noSelect")));

				contentTable.removeActor(backgroundImage);

				iraqiSuperCupTeams[0] = leagueTeams[0];
				if (leagueTeams[0].a.equals(iraqiCupTeams[0].a)) {
					iraqiSuperCupTeams[1] = leagueTeams[1];
				} else {
					iraqiSuperCupTeams[1] = iraqiCupTeams[0];
				}
				resetTeamsStats(iraqiSuperCupTeams);

				// Slots 18 and 19 trade name and strength with slots 20 and 21 before the stats
				// are zeroed and the draws below read leagueTeams.
				swapNames(leagueTeams[18], leagueTeams[20]);
				swapNames(leagueTeams[19], leagueTeams[21]);
				resetTeamsStats(leagueTeams);

				// loadWorldCupTeams and drawAsianCL both read last season's continental winner
				// from clTeams[0][0], and drawAsianCL replaces clTeams, so this order has to stay.
				// drawArabCup and copyLeagueToCup then read the league after the swap.
				loadWorldCupTeams();
				drawAsianCL();
				drawArabCup();
				copyLeagueToCup();

				// Saved before isStartSeason is set, because saveState writes it as false.
				saveState(game.prefs);

				game.prefs.putBoolean("isStartSeason", true);
				game.setScreen(new TournamentScreen2(game));
				return false;
			}
		});

		return resultWindow;
	}

	/**
	 * Trades h, c, f, g, d, e, i, a and b between two entries, so each object stays in its slot
	 * while the team it describes moves. j, k, l and m are not exchanged.
	 */
	public void swapTeams(Standing x, Standing y) {
		int tmpGoalDifference = x.h;
		x.h = y.h;
		y.h = tmpGoalDifference;

		int tmpPoints = x.c;
		x.c = y.c;
		y.c = tmpPoints;

		int tmpMatchGoals = x.f;
		x.f = y.f;
		y.f = tmpMatchGoals;

		tmpMatchGoals = x.g;
		x.g = y.g;
		y.g = tmpMatchGoals;

		int tmpGoals = x.d;
		x.d = y.d;
		y.d = tmpGoals;

		tmpGoals = x.e;
		x.e = y.e;
		y.e = tmpGoals;

		int tmpIndex = x.i;
		x.i = y.i;
		y.i = tmpIndex;

		String tmpTeamName = x.a;
		x.a = y.a;
		y.a = tmpTeamName;

		float tmpStrength = x.b;
		x.b = y.b;
		y.b = tmpStrength;
	}

	/**
	 * Returns the entry with the smaller f, or null when f is equal. loadQualifiedTeams breaks
	 * level fixtures before relying on it.
	 */
	protected Standing pickLowerTeam(Standing x, Standing y) {
		int xScore;
		int yScore;
		Standing lowTeam;
		xScore = x.f;
		yScore = y.f;
		if (xScore < yScore) {
			lowTeam = x;
		} else if (xScore > yScore) {
			lowTeam = y;
		} else {
			lowTeam = null;
		}
		return lowTeam;
	}

	/**
	 * Returns the entry with the larger f, or null when f is equal; for example, f 3 against f 1
	 * returns the first entry.
	 */
	protected Standing pickHigherTeam(Standing x, Standing y) {
		int xScore;
		int yScore;
		Standing highTeam;
		xScore = x.f;
		yScore = y.f;
		if (xScore > yScore) {
			highTeam = x;
		} else if (xScore < yScore) {
			highTeam = y;
		} else {
			highTeam = null;
		}
		return highTeam;
	}

	// decides a two-legged tie; on equal aggregate the away goals count double
	protected Standing pickMatchWinner(Standing x, Standing y) {

		// When x.j equals y.k and x.k equals y.j, it compares x.j with y.j: the side with the
		// smaller j goes through, and an equal j returns null. Example: x with j 2 and k 1 against
		// y with j 1 and k 2 returns y.
		int xHomeScore, yHomeScore, xAwayScore, yAwayScore;
		Standing highTeam = null;

		xHomeScore = x.j;
		yAwayScore = y.k;

		xAwayScore = x.k;
		yHomeScore = y.j;

		if ((xHomeScore == yAwayScore) && (xAwayScore == yHomeScore)) {

			if (xHomeScore > yHomeScore) {
				highTeam = y;
			} else if (xHomeScore < yHomeScore) {
				highTeam = x;
			} else {
				highTeam = null;
			}
			return highTeam;
		}

		// Otherwise j plus k minus l minus m decides. Example: x with j 2, k 1, l 0, m 1 scores 2,
		// y with j 1, k 0, l 1, m 2 scores -2, so x goes through.
		int xHomeConceded = x.l;
		int xAwayConceded = x.m;

		int yHomeConceded = y.l;
		int yAwayConceded = y.m;

		if ((xHomeScore + xAwayScore - xHomeConceded - xAwayConceded) > (yHomeScore + yAwayScore - yHomeConceded - yAwayConceded)) {
			highTeam = x;
		} else if ((xHomeScore + xAwayScore - xHomeConceded - xAwayConceded) < (yHomeScore + yAwayScore - yHomeConceded - yAwayConceded)) {
			highTeam = y;
		}

		else {

			// On an equal total, null comes back when both j values and both k values match.
			// Otherwise k counts double, and x goes through only if x.j plus twice x.k is larger,
			// so an equal weighted sum goes to y. Example: x with j 1 and k 2 against y with j 3
			// and k 0, totals equal, compares 5 with 3 and returns x.
			if ((xHomeScore == yHomeScore) && (xAwayScore == yAwayScore)) {
				highTeam = null;
			} else {
				x.k = xAwayScore * 2;
				y.k *= 2;

				if ((xHomeScore + x.k) > (yHomeScore + y.k)) {
					highTeam = x;
				} else {
					highTeam = y;
				}
			}
		}
		return highTeam;
	}

	protected void loadQualifiedTeams() {
		// Each branch rebuilds worldCupTeams for the round that roundWorldCup now names.
		// Only the player's own fixture of the round just played can still be level: as
		// simulateKnockoutRound does for the others, one goal goes to a random side.
		for (int n = 0; roundWorldCup > 1 && n < homeIndexes.length; n++) {
			if (pickHigherTeam(worldCupTeams[homeIndexes[n] - 1], worldCupTeams[awayIndexes[n] - 1]) == null) {
				worldCupTeams[(MathUtils.random(0, 1) == 1 ? homeIndexes[n] : awayIndexes[n]) - 1].f++;
			}
		}
		Standing[] qualifiedTeams = new Standing[7];

		// Round 1 picks seven entries: one at random from each block of four starting at 0, 4 and
		// 8, then slot 12 itself, then one from each block starting at 13, 17 and 21. k -= 3 makes
		// the next k += 4 land on 13, so worldCupTeams needs at least 25 entries. Slots 0 and 1
		// meet first.
		if (roundWorldCup == 1) {
			qualifiedTeams = new Standing[7];
			for (int i = 0, k = 0; i < 7; i++, k += 4) {
				if (k == 0) {
					qualifiedTeams[i] = worldCupTeams[MathUtils.random(k, k + 3)];
					// the Asian champion already takes index 12
					if (qualifiedTeams[i].a.equals(worldCupTeams[12].a)) {
						// When the draw from the first block has the same name as slot 12, three
						// fixed names are replaced by fixed substitutes with the strengths given
						// here; any other repeated name stays.
						if (qualifiedTeams[i].a.equals("Al_Sadd")) {
							qualifiedTeams[i] = new Standing("Al_Duhail", 0, 2.8000002f);
						} else if (qualifiedTeams[i].a.equals("AlAin")) {
							qualifiedTeams[i] = new Standing("AlSharjah", 0, 1.9090911f);
						} else if (qualifiedTeams[i].a.equals("Vissel_Kobe")) {
							qualifiedTeams[i] = new Standing("FC_Tokyo", 0, 2.8000002f);
						}
					}
				} else if (k == 12) {
					qualifiedTeams[i] = worldCupTeams[k];
					k -= 3;
				} else {
					qualifiedTeams[i] = worldCupTeams[MathUtils.random(k, k + 3)];
				}
			}
		}
		// Round 2 holds the winner of slots 0 and 1 plus the five teams that were waiting, slots 2
		// to 6, so fixtures 2 v 1 and 4 v 3 leave two teams idle.
		if (roundWorldCup == 2) {
			qualifiedTeams = new Standing[6];
			qualifiedTeams[0] = pickHigherTeam(worldCupTeams[0], worldCupTeams[1]);
			for (int i = 1; i < 6; i++) {
				qualifiedTeams[i] = worldCupTeams[i + 1];
			}
		}
		// Round 3 orders [winner 0-1, idle 4, winner 2-3, idle 5, loser 0-1, loser 2-3]. Fixtures
		// 2 v 1 and 4 v 3 then send each idle team against a winner, and 6 v 5 pairs the two
		// losers.
		if (roundWorldCup == 3) {
			qualifiedTeams = new Standing[6];
			qualifiedTeams[0] = pickHigherTeam(worldCupTeams[0], worldCupTeams[1]);
			qualifiedTeams[1] = worldCupTeams[4];
			qualifiedTeams[2] = pickHigherTeam(worldCupTeams[2], worldCupTeams[3]);
			qualifiedTeams[3] = worldCupTeams[5];
			qualifiedTeams[4] = pickLowerTeam(worldCupTeams[0], worldCupTeams[1]);
			qualifiedTeams[5] = pickLowerTeam(worldCupTeams[2], worldCupTeams[3]);
		}
		// Round 4 puts the winners of round 3's first two fixtures into slots 0 and 1 and their
		// losers into slots 2 and 3, so 2 v 1 is the final and 4 v 3 the other match; the third
		// fixture's result is not read.
		if (roundWorldCup == 4) {
			qualifiedTeams = new Standing[4];
			qualifiedTeams[0] = pickHigherTeam(worldCupTeams[0], worldCupTeams[1]);
			qualifiedTeams[1] = pickHigherTeam(worldCupTeams[2], worldCupTeams[3]);
			qualifiedTeams[2] = pickLowerTeam(worldCupTeams[0], worldCupTeams[1]);
			qualifiedTeams[3] = pickLowerTeam(worldCupTeams[2], worldCupTeams[3]);
		}
		// Round 5 leaves only the champion in slot 0.
		if (roundWorldCup == 5) {
			qualifiedTeams = new Standing[1];
			qualifiedTeams[0] = pickHigherTeam(worldCupTeams[0], worldCupTeams[1]);
		}

		worldCupTeams = qualifiedTeams;
	}

	/**
	 * Abstract step run by the next button in mode 1, once tableMode is already 2. The results
	 * drawn next and the following mode-2 press read playerScore, opponentScore and the f fields.
	 */
	public abstract void playMatch();

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}
