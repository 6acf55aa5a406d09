package com.obvovan.crastals;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Esta clase se utiliza para el handling de los datos del jugador en general.
 */
public class GameData {

    private boolean soundOn;
    private boolean musicOn;

    public boolean isMusicOn() {
        return this.musicOn;
    }

    public void setMusicOn(boolean value) {
        this.musicOn = value;
    }

    public boolean isSoundOn() {
        return this.soundOn;
    }

    public void setSoundOn(boolean value) {
        this.soundOn = value;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public boolean getShowAds() {
        return showAds;
    }

    public void setShowAds(boolean value) {
        this.showAds = value;
    }

    public boolean getShared() {
        return this.shared;
    }

    public void setShared(boolean value) {
        this.shared = value;
    }

    public boolean getRated() {
        return this.rated;
    }

    public void setRated(boolean value) {
        this.rated = value;
    }

    public int getSuggestCounter() {
        return suggestCounter;
    }

    public void setSuggestCounter(int suggestCounter) {
        this.suggestCounter = suggestCounter;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String value) {
        this.language = value;
    }

    //Niveles desbloqueados
    private ArrayList<Integer> idLevelsUnlocked;

    //Niveles completados
    private ArrayList<Integer> idLevelsCompleted;

    public void setIdLevelUnlocked(int idLevel) {
        // An id is added only once, so the list never holds duplicates.
        if (!idLevelsUnlocked.contains(idLevel)) {
            idLevelsUnlocked.add(idLevel);
        }
    }

    public boolean isLevelUnlocked(int idLevel) {
        return idLevelsUnlocked.contains(idLevel);
    }

    public void setIdLevelCompleted(int idLevel) {
        // Completing a level also unlocks it, so every completed id is also unlocked.
        setIdLevelUnlocked(idLevel);
        if (!idLevelsCompleted.contains(idLevel)) {
            idLevelsCompleted.add(idLevel);
        }
    }

    public boolean isLevelCompleted(int idLevel) {
        return idLevelsCompleted.contains(idLevel);
    }

    public int getCountLevelsCompleted() {
        return idLevelsCompleted.size();
    }

    /**
     * Obtener el id del nivel actual: el último desbloqueado no completado, o si no existe, el último
     * completado.
     * @return, el id del nivel
     */
    public int getIdActualLevel() {
        int idLevelRet = getIdLastUnlockedUncompletedLevel();
        // An id of 0 means "none", which assumes level ids are positive. The result is 0 when no
        // level is unlocked or completed.
        if (idLevelRet == 0) {
            idLevelRet = getIdLastCompletedLevel();
        }
        return idLevelRet;
    }

    /**
     * Obtener el id del primer nivel desbloqueado no completado.
     * @return, el id del nivel
     */
    public int getIdFirstUnlockedUncompletedLevel() {
        int idLevelRet = 0;
        for (int idLevel: this.idLevelsUnlocked) {
            // This keeps the smallest unlocked id that is not completed, or 0 if there is none.
            if ((!idLevelsCompleted.contains(idLevel)) && ((idLevelRet == 0) || (idLevel < idLevelRet))) {
                idLevelRet = idLevel;
            }
        }
        return idLevelRet;
    }

    /**
     * Obtener el id del último nivel desbloqueado no completado.
     * @return, el id del nivel
     */
    public int getIdLastUnlockedUncompletedLevel() {
        int idLevelRet = 0;
        for (int idLevel: idLevelsUnlocked) {
            if ((!idLevelsCompleted.contains(idLevel)) && ((idLevelRet == 0) || (idLevel > idLevelRet))) {
                idLevelRet = idLevel;
            }
        }
        return idLevelRet;
    }

    /**
     * Obtener el id del primer nivel bloqueado.
     * @return, el id del nivel
     */
    public int getIdFirstLockedLevel(ArrayList<Integer> idLevels) {
        // The smallest unlocked id is taken among the levels in idLevels only. With none of them
        // unlocked, the search below starts at the smallest id in idLevels.
        int idLevelAux = 0;
        //Se recorren todos los id de nivel desbloqueados
        for (int idLevel: idLevelsUnlocked) {
            //Se obtiene el menor id de nivel desbloqueado
            if (idLevels.contains(idLevel) && ((idLevelAux == 0) || (idLevel < idLevelAux))) {
                idLevelAux = idLevel;
            }
        }
        if ((idLevelAux == 0) && !idLevels.isEmpty()) idLevelAux = Collections.min(idLevels) - 1;
        //Se comprueba el siguiente
        idLevelAux++;
        //Se comprueba si ese siguiente pertenece al modo de juego
        while (idLevels.contains(idLevelAux)) {
            //Si no pertenece a los niveles desbloqueados, ya lo tenemos
            if (!idLevelsUnlocked.contains(idLevelAux)) {
                return idLevelAux;
            }
            //Si pertenece al modo de juego y ha sido desbloqueado, se comprueba el siguiente
            idLevelAux++;
        }
        return 0;
    }

    public int getIdLastCompletedLevel() {
        // This returns 0 when nothing is completed.
        int idLevelAux = 0;
        for (int idLevel: idLevelsCompleted) {
            if (idLevel > idLevelAux) {
                idLevelAux = idLevel;
            }
        }
        return idLevelAux;
    }

    /**
     * Each entry is an "idLevel:idHint" string, with at most one entry per level.
     */
    private ArrayList<String> idActualHints;

    public GameData() {
        super();
        this.idLevelsUnlocked = new ArrayList<Integer>();
        this.idLevelsCompleted = new ArrayList<Integer>();
        this.idActualHints = new ArrayList<String>();
    }

    private int coins;
    private boolean showAds;
    private boolean shared;
    private boolean rated;
    private int suggestCounter;
    /**
     * The fields keep Java defaults until set: 0, false, and null for language.
     */
    private String language;

    /**
     * Obtener el id del hint actual para un nivel.
     * @return, el id de hint
     */
    public int getIdActualHint(int idLevel) {
        // A level with no entry starts at hint 0.
        int idHint = 0;
        for (String data: this.idActualHints) {
            // An entry that does not match the "int:int" format throws NumberFormatException.
            int idL = Integer.parseInt(data.split(":")[0]);
            if (idL == idLevel) {
                idHint = Integer.parseInt(data.split(":")[1]);
                break;
            }
        }
        return idHint;
    }

    /**
     * Se actualiza el id del hint actual para un nivel, a largo plazo, para la siguiente vez que se
     * juegue.
     */
    public void setIdActualHint(int idLevel, int totalHintsLevel) {
        int idHint = this.getIdActualHint(idLevel);
        // The hint cycles and wraps to 0 at the total: with 3 hints it goes 0, 1, 2, 0. A total of
        // 1 or less always gives 0.
        idHint++;
        if (idHint >= totalHintsLevel) {
            idHint = 0;
        }
        String newData = "" + idLevel + ":" + idHint;
        int i = 0;
        boolean updated = false;
        // An existing entry for the level is replaced in place; otherwise a new entry is appended.
        for (String data: this.idActualHints) {
            int idL = Integer.parseInt(data.split(":")[0]);
            if (idL == idLevel) {
                this.idActualHints.set(i, newData);
                updated = true;
                break;
            }
            i++;
        }
        if (!updated) {
            this.idActualHints.add(newData);
        }
    }

}
