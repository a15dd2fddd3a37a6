/*
 * Runs one puzzle level. The constructor loads the level index and the hex-encoded grid that the
 * level picker saved in local storage, and decodes the grid into an 11 by 7 map. It then builds
 * the header, playing field and win dialog over a tiled background. The field is handed this
 * screen, whose map, selection and dialog fields are public. While the screen lives, a 50 ms timer
 * drives field animation and a one-minute timer lets the display sleep after a long idle spell,
 * until EnableScreenIfRequired wakes it.
 */
package com.pelvavik.netgamedemo;

import com.pelvavik.engine.AppResources;
import com.pelvavik.engine.FixedDesignPanel;
import com.pelvavik.engine.Fonts;
import com.pelvavik.engine.Images;
import com.pelvavik.engine.IntervalTimer;
import com.pelvavik.engine.MessageFormat;
import com.pelvavik.engine.Screen;
import com.pelvavik.engine.ScreenView;
import com.pelvavik.engine.Strings;
import com.pelvavik.engine.TiledImage;
import com.pelvavik.engine.uHelpers;
import com.pelvavik.engine.uHost;

public class Game extends Screen{

    String _currentLevel;
    String _currentLevelIdx;
    int _gameID;
    String areaTemplate;
    TiledImage bottomPanelLandscape;
    TiledImage bottomPanelPortrait;

    IntervalTimer animationTimer = new IntervalTimer();
    IntervalTimer screenTimer = new IntervalTimer();

    /**
     * Both start at -1, outside the grid.
     */
    public int selectedX = -1;
    public int selectedY = -1;
    public int[][] map;
    public boolean[][] electricMap;
    public int levelIdx;

    String levelDefinition = "";
    boolean screenIsOn = true;
    /**
     * Minutes counted by the screen timer since the last reset in EnableScreenIfRequired.
     */
    int lastClickMinAgo = 0;
    int playedSeconds = 0;

    public int FIELDSIZEX = 11;
    public int FIELDSIZEY = 7;

    int userTotalClicks = 0;
    int userClicksWithUndo = 0;

    String hexTable="0123456789ABCDEF";

    FixedDesignPanel containerT;

    public WonDialog wonDialog;

    public Game(final ScreenView view, final uHost host) {
        super(view, host);

        // The level picker saves this index, and the header title shows it 1-based.
        levelIdx = host.localStorage_getIntItem("levelIdx");

        // Each cell takes two hex characters, stored column by column, so the string must hold at
        // least 11*7*2 = 154 characters for the substring calls below.
        String levelMapHex = host.localStorage_getStringItem("levelMap");

        // The arrays are indexed [x][y], column first, matching the order of the stored string.
        map = new int[FIELDSIZEX][];
        electricMap = new boolean[FIELDSIZEX][];
        for(int x=0; x < FIELDSIZEX; x++){
            map[x]=new int[FIELDSIZEY];
            electricMap[x]=new boolean[FIELDSIZEY];
            for(int y=0; y < FIELDSIZEY; y++){
                // Cell (x, y) sits at character (x*FIELDSIZEY+y)*2; for x=1, y=2 that is (7+2)*2 =
                // 18, so characters 18 and 19 become its value.
                map[x][y] = uHelpers.HexStringToInt(levelMapHex.substring( (x*FIELDSIZEY+y)*2, (x*FIELDSIZEY+y)*2+2 ));
            }
        }

        // создаём контейнер для элементов управления игрой
        containerT = new FixedDesignPanel(480, 700, 700, 480);
        containerT.setLeft(0);
        containerT.setTop(0);
        containerT.setRight(0);
        containerT.setBottom(0);
        AddChild(containerT);

        TiledImage bkg = new TiledImage(Images.bkg, 50, 50);
        bkg.setLeft(0);
        bkg.setTop(0);
        bkg.setBottom(0);
        bkg.setRight(0);
        containerT.AddChild(bkg);

        // верхний заголовок
        GameHeader gameHeader = new GameHeader(MessageFormat.Format(AppResources.getString(Strings.game_title), levelIdx + 1 ), Images.back, -1, Fonts.russo);
        gameHeader.setLeft(0);
        gameHeader.setTop(0);
        gameHeader.setRight(0);
        gameHeader.setHeight(45);
        gameHeader.onBackPressed(() -> onBackPressed() );
        containerT.AddChild(gameHeader);

        // само поле уровня
        GameField gameField = new GameField(this);
        gameField.setTop(45);
        gameField.setLeft(0);
        gameField.setRight(0);
        gameField.setBottom(0);
        containerT.AddChild(gameField);

        // добавляем диалоговое окно по окончании игры
        wonDialog = new WonDialog(280, 440, 440, 280);
        wonDialog.setLeft(0);
        wonDialog.setTop(0);
        wonDialog.setRight(0);
        wonDialog.setBottom(0);
        wonDialog.setVisibility(false);
        // Confirming the win dialog closes the whole game screen, not just the dialog.
        wonDialog.setOnOkClick(()->{
           wonDialog.setVisibility(false);
           host.CloseActivity();
        });
        containerT.AddChild(wonDialog);

        // The display stays on during play until the idle timer below turns it off.
        host.KeepScreenOn(true);

        // анимация
        animationTimer.Start(50, ()->gameField.animationStep());

        // таймер для выключения экрана
        screenTimer.Start( 1000*60, ()->{
            // The check runs before the increment, so the counter reads 16 only on the 17th tick.
            // The display is therefore released about 17 minutes after the last reset, and just
            // once while screenIsOn stays false.
            if( lastClickMinAgo > 15 && screenIsOn ){
                host.KeepScreenOn(false);
                screenIsOn = false;
            }
            lastClickMinAgo++;
        } );
    }

    /**
     * Resets the idle count to zero and restores keep-screen-on only if the idle timer had
     * released it, so repeated calls make at most one host call per sleep.
     */
    public void EnableScreenIfRequired(){
        lastClickMinAgo = 0;
        if( !screenIsOn ){
            host.KeepScreenOn(true);
            screenIsOn = true;
        }
    }

    /**
     * Maps a single-bit code to its position counting from one: 0 gives 0, 1 gives 1, 2 gives 2, 4
     * gives 3, and so on up to 256 giving 9. Any other value, including sums of bits such as 3,
     * returns -1.
     */
    public int ConvertToRealNumber(int code){
        int result = -1;
        switch(code){
            case 0:
                result = 0;
                break;
            case 1:
                result = 1;
                break;
            case 2:
                result = 2;
                break;
            case 4:
                result = 3;
                break;
            case 8:
                result = 4;
                break;
            case 16:
                result = 5;
                break;
            case 32:
                result = 6;
                break;
            case 64:
                result = 7;
                break;
            case 128:
                result = 8;
                break;
            case 256:
                result = 9;
                break;
        }
        return result;
    }

    @Override
    public void onSizeChanged(int clientWidth, int clientHeight){
    }

    @Override
    public void onDestroy() {
        // Stops both timers, so a closed game neither animates nor lets the screen go later.
        animationTimer.Stop();
        screenTimer.Stop();
    }

    @Override
    public void onBackPressed() {
        // Back first dismisses a visible win dialog and closes the game only when no dialog is
        // shown; unlike the OK button, dismissing here keeps the level open.
        if( wonDialog.isVisible() ) {
            wonDialog.setVisibility(false);
        }else{
            host.CloseActivity();
        }
    }
}
