/*
 * Runs user rows through one path. A query by userId finds the seeded row as a UserBean, and save
 * writes a changed name back. CloudUserQueue.delete then removes users either by passing the
 * objects or by a select and where clause.
 */
package com.ixvirex.sdk.core;

import com.ixvirex.biaoqingdaquan.CloudTest;
import com.ixvirex.biaoqingdaquan.dao.baasbean.UserBean;
import com.ixvirex.sdk.DroiError;
import com.ixvirex.sdk.core.priv.ParamMap;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CloudUserQueueTest extends CloudTest {

    @Test
    public void queriesUpdatesAndDeletesUsers() {
        String bob = putRow("_User", json("userId", "bob", "userName", "Bob"));
        putRow("_User", json("userId", "carl", "userName", "Carl"));
        putRow("_User", json("userId", "carla", "userName", "Carla"));

        DroiError error = new DroiError();
        List<UserBean> found = DroiQuery.Builder.newBuilder().query(UserBean.class)
                .where(DroiCondition.cond("userId", "EQ", "bob")).build().runQuery(error);
        assertTrue(error.toString(), error.isOk());
        assertEquals(1, found.size());
        UserBean user = found.get(0);
        assertEquals(bob, user.getObjectId());
        assertEquals("Bob", user.getUserName());

        user.setUserName("Bobby");
        assertTrue(user.save().isOk());
        // save updates the existing row, the one whose _Id is bob, rather than adding a user.
        assertEquals("Bobby", cloud().row("_User", bob).optString("userName"));

        ParamMap<String, Object> byId = new ParamMap<String, Object>();
        // Deleting by object: the list holds the user itself and then the table name.
        byId.put("delete", Arrays.<Object>asList(user, "_User"));
        assertTrue(CloudUserQueue.getInstance().delete(byId).isOk());
        assertNull(cloud().row("_User", bob));

        // Deleting by query: select names the bean class and where matches userIds containing
        // carl, so both carl and carla go. The list then holds only the table name.
        ParamMap<String, Object> byQuery = new ParamMap<String, Object>();
        byQuery.put("select", UserBean.class.getName());
        byQuery.put("where", DroiCondition.cond("userId", "CONTAINS", "carl"));
        byQuery.put("delete", Arrays.<Object>asList("_User"));
        assertTrue(CloudUserQueue.getInstance().delete(byQuery).isOk());
        // only the anonymous user of the start is left
        assertEquals(1, rows("_User").size());
    }
}
