/*
 * Saves two logins through the singleton UserLoginInfodao, then checks lookup by name, that the
 * last login saved comes back from getUserInfoLast, and that deleting one name leaves only the
 * other with its password.
 */
package com.sdk.tysdk.db.impl;

import com.sdk.tysdk.db.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserLoginInfodaoTest {
    @Test
    public void savedLoginsAreFoundNewestFirstAndDeletedByName() {
        UserLoginInfodao dao = UserLoginInfodao.getInstance(RuntimeEnvironment.getApplication());
        dao.saveUserLoginInfo("amy", "pw1");
        dao.saveUserLoginInfo("bob", "pw2");
        assertTrue(dao.findUserLoginInfoByName("amy"));
        assertEquals("bob", dao.getUserInfoLast().username);
        dao.deleteUserLoginByName("bob");
        assertFalse(dao.findUserLoginInfoByName("bob"));
        // Only amy's row should remain, so its password must be pw1.
        List<UserInfo> left = dao.getUserLoginInfo();
        assertEquals(1, left.size());
        assertEquals("pw1", left.get(0).password);
    }
}
