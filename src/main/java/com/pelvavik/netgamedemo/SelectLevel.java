/*
 * Lists levels for the player to pick from. It reads how many levels are unlocked from local
 * storage, shows those plus up to 100 locked ones, and ignores clicks on locked items. Picking a
 * level looks up its definition string, saves its index and map for the game screen to read, and
 * then opens that screen.
 */
package com.pelvavik.netgamedemo;

import com.pelvavik.engine.AppResources;
import com.pelvavik.engine.FixedDesignPanel;
import com.pelvavik.engine.Fonts;
import com.pelvavik.engine.Images;
import com.pelvavik.engine.Screen;
import com.pelvavik.engine.ScreenView;
import com.pelvavik.engine.Strings;
import com.pelvavik.engine.TiledImage;
import com.pelvavik.engine.uHost;

public class SelectLevel extends Screen {

    NetgameAppLevelsLayout levels;

    public SelectLevel(final ScreenView view, final uHost host){
        super(view, host);

        // читаем максимальный открытый уровень
        int openLevels = host.localStorage_getIntItem("maxLevel")+1;
        int levelCount = com.pelvavik.engine.Math.Min(9999, openLevels + 100);  // кроме открытых показываем ещё до 100 закрытых уровней, но не больше 9999 всего

        // создаём контейнер для элементов управления игрой
        FixedDesignPanel containerT = new FixedDesignPanel(480, 700, 700, 480);
        containerT.setLeft(0);
        containerT.setTop(0);
        containerT.setRight(0);
        containerT.setBottom(0);
        AddChild(containerT);

        TiledImage bkg = new TiledImage(Images.floor_hr, 80, 80);
        bkg.setLeft(0);
        bkg.setTop(0);
        bkg.setBottom(0);
        bkg.setRight(0);
        containerT.AddChild(bkg);

        // верхний заголовок
        GameHeader gameHeader = new GameHeader(AppResources.getString(Strings.select_level_title), Images.back, -1, Fonts.russo);
        gameHeader.setLeft(0);
        gameHeader.setTop(0);
        gameHeader.setRight(0);
        gameHeader.setHeight(45);
        gameHeader.onBackPressed(() -> onBackPressed() );
        containerT.AddChild(gameHeader);

        levels = new NetgameAppLevelsLayout(openLevels);
        levels.setLeft(0);
        levels.setRight(0);
        levels.setBottom(0);
        levels.setTop(45);
        levels.setItem(host, null, levelCount, 157, 110, 30);
        // The same open count the layout draws with decides whether a click does anything.
        levels.setOnItemClick(idx->{ if(idx < openLevels) OpenLevel(idx);});
        containerT.AddChild(levels);

        host.KeepScreenOn(false);
    }

    void OpenLevel(int levelNumber){

        String levelDefinition;
        // Definitions are split over five tables of 2000 levels each; level 4500 reads
        // Levels3.levels[500]. Every number from 8000 up goes to Levels5, within the 9999 cap set
        // above.
        if( levelNumber < 2000 ){
            levelDefinition = Levels1.levels[levelNumber];
        }else if( levelNumber < 4000 ){
            levelDefinition = Levels2.levels[levelNumber - 2000];
        }else if( levelNumber < 6000 ){
            levelDefinition = Levels3.levels[levelNumber - 4000];
        }else if( levelNumber < 8000 ){
            levelDefinition = Levels4.levels[levelNumber - 6000];
        }else{
            levelDefinition = Levels5.levels[levelNumber - 8000];
        }

        // Both values must be saved before Game opens, because its constructor reads levelIdx and
        // levelMap from storage instead of receiving them.
        host.localStorage_setIntItem("levelIdx", levelNumber);
        host.localStorage_setStringItem("levelMap", levelDefinition);

        host.OpenActivity(Game.class);
    }

    @Override
    public void onBackPressed(){
        // Back closes this screen.
        host.CloseActivity();
    }
}
