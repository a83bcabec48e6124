package com.syroren.salsafest;

import com.syroren.salsafest.activities.FestSelectionActivity;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class FestivalListTest extends AppTestBase {

    @Test
    public void showsAPanelForEachFestivalFlaggedOne() {
        FestSelectionActivity activity = launchFestivalList();
        assertNotNull(findText(activity, "Shanghai Bachata Festival"));
        assertNotNull(findText(activity, "March 13-16, 2025 | Atlanta, GA"));
        // US_FL_BDF is flagged 0 in the sample EventsList.
        assertNull(findText(activity, "Bachateando"));
        assertNull(findText(activity, "June 6-8, 2025 | Miami, FL"));
    }
}
