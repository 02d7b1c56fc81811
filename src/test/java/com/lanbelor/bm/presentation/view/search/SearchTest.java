/*
 * Drives the search screen from end to end. The main screen's search button starts it, and a typed
 * keyword lists a matching treat centre and is written to search_history.json in the app's files
 * directory. A result opens the centre's detail, and a later search screen shows the keyword in
 * its history. Other tests check that searching twice keeps the keyword once, and that the results
 * fragment starts hidden. Before each test, the history store singleton is cleared so the new
 * Application builds its own.
 */
package com.lanbelor.bm.presentation.view.search;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.example.beautifulmumu.AppTestBase;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.geo.SearchHistoryStoreSingleton;
import com.lanbelor.bm.presentation.view.hospital.HomeTabTest;
import com.lanbelor.bm.presentation.view.main.impl.MainActivity_;
import com.lanbelor.bm.presentation.view.search.impl.SearchActivity_;
import com.lanbelor.bm.presentation.view.treatcenter.impl.TreatCenterDetailActivity_;

import org.junit.Before;
import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;

/** A keyword typed on the search screen lists the matches and is kept in the history file. */
public class SearchTest extends AppTestBase {

    /** The history store is a process-wide singleton; each test's app gets its own. */
    @Before
    public void forgetHistoryStore() throws Exception {
        java.lang.reflect.Field instance = SearchHistoryStoreSingleton.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void keywordFindsCentersAndIsKeptInHistory() throws Exception {
        Activity main = launch(MainActivity_.class, new Intent(app(), MainActivity_.class));
        main.findViewById(R.id.search).performClick();
        Intent intent = nextStarted();
        assertEquals(SearchActivity_.class.getName(), intent.getComponent().getClassName());
        Activity search = launch(SearchActivity_.class, intent);

        ((EditText) search.findViewById(R.id.key_word)).setText("内分泌");
        search.findViewById(R.id.submit).performClick();
        until("the matching treat centre", () -> HomeTabTest.find(search, "孕期内分泌诊疗中心") != null);
        File history = new File(app().getFilesDir(), "search_history.json");
        // The save may still be pending when the results show, so the file's existence and content
        // are polled; its bytes are read as UTF-8 to match the Chinese keyword.
        until("the keyword saved", () -> history.isFile() && new String(java.nio.file.Files.readAllBytes(history.toPath()), "UTF-8").contains("内分泌"));

        HomeTabTest.itemOf(HomeTabTest.find(search, "孕期内分泌诊疗中心")).performClick();
        assertEquals(TreatCenterDetailActivity_.class.getName(), nextStarted().getComponent().getClassName());

        // The first search intent is reused to open a fresh search screen, which has to read the
        // keyword back from the saved history.
        Activity again = launch(SearchActivity_.class, intent);
        until("the keyword in the history list", () -> HomeTabTest.find(again, "内分泌") != null);
    }

    @Test
    public void keywordSearchedTwiceIsKeptOnce() throws Exception {
        Activity search = launch(SearchActivity_.class, new Intent(app(), SearchActivity_.class));
        ((EditText) search.findViewById(R.id.key_word)).setText("内分泌");
        search.findViewById(R.id.submit).performClick();
        search.findViewById(R.id.submit).performClick();
        // The pause gives the second submit time to write the file before it is read.
        Thread.sleep(300);
        File history = new File(app().getFilesDir(), "search_history.json");
        until("the keyword saved", () -> history.isFile() && new String(java.nio.file.Files.readAllBytes(history.toPath()), "UTF-8").contains("内分泌"));
        // The exact file text, a JSON array with one entry, shows that the repeated keyword was
        // not stored twice.
        assertEquals("[\"内分泌\"]", new String(java.nio.file.Files.readAllBytes(history.toPath()), "UTF-8").trim());
    }

    @Test
    public void onlyTheHistoryShowsAtStart() throws Exception {
        SearchActivity_ search = launch(SearchActivity_.class, new Intent(app(), SearchActivity_.class));
        android.support.v4.app.Fragment results = null;
        for (android.support.v4.app.Fragment f : search.getSupportFragmentManager().getFragments()) {
            // The last SearchAllFragment found is kept; if none is attached, results stays null
            // and the assertion below throws NullPointerException.
            results = f instanceof com.lanbelor.bm.presentation.view.search.impl.SearchAllFragment ? f : results;
        }
        // the results of every type stay hidden under the history until a keyword is typed
        assertEquals(true, results.isHidden());
    }
}
