/*
 * Tests DroiQuery against three linked classes, t_author, t_book and t_review, whose
 * @DroiReference fields are filled from link columns. The first test combines and/or conditions
 * with ordering, offset and limit, and follows references two levels deep. The second runs queries
 * in the background. It checks that callbacks come on the main looper with a list, even when a
 * query fails.
 */
package com.ixvirex.sdk.core;

import android.os.Looper;

import com.ixvirex.biaoqingdaquan.CloudTest;
import com.ixvirex.sdk.DroiError;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class DroiQueryTest extends CloudTest {

    @DroiObjectName("t_author")
    public static class Author extends DroiObject {
        @DroiExpose
        String name;
    }

    @DroiObjectName("t_book")
    public static class Book extends DroiObject {
        @DroiExpose
        String title;
        @DroiExpose
        int rank;
        /**
         * author is filled from the linked t_author row, so a book query also yields the author's
         * name.
         */
        @DroiReference
        Author author;
    }

    @DroiObjectName("t_review")
    public static class Review extends DroiObject {
        @DroiReference
        Book book;
    }

    @Test
    public void conditionsOrderPagingAndReferences() {
        String ann = putRow("t_author", json("name", "Ann"));
        String bob = putRow("t_author", json("name", "Bob"));
        String b1 = putRow("t_book", json("title", "red apple", "rank", 3, "author", link("t_author", ann)));
        putRow("t_book", json("title", "green apple", "rank", 5, "author", link("t_author", ann)));
        putRow("t_book", json("title", "red car", "rank", 1, "author", link("t_author", bob)));
        putRow("t_book", json("title", "blue sky", "rank", 4, "author", link("t_author", ann)));
        putRow("t_book", json("title", "grey apple", "rank", 2, "author", link("t_author", bob)));
        putRow("t_review", json("book", link("t_book", b1)));

        // Ann's books with "apple" or "sky" in the title, by rank descending: green(5), blue(4), red(3)
        DroiCondition cond = DroiCondition.cond("author._Id", "EQ", ann)
                .and(DroiCondition.cond("title", "CONTAINS", "apple").or(DroiCondition.cond("title", "CONTAINS", "sky")));
        DroiError error = new DroiError();
        // The or is built inside the argument of and, so the author match applies to both title
        // tests. Ann's three matches sort by rank as 5, 4, 3. offset 1 skips green apple, and
        // limit 2 keeps blue sky and red apple.
        List<Book> books = DroiQuery.Builder.newBuilder().query(Book.class).where(cond)
                .orderBy("rank", false).offset(1).limit(2).build().runQuery(error);
        assertTrue(error.toString(), error.isOk());
        assertEquals(2, books.size());
        assertEquals("blue sky", books.get(0).title);
        assertEquals("red apple", books.get(1).title);
        // The author is resolved from the link with its fields, not only its id.
        assertEquals("Ann", books.get(1).author.name);

        // A review links a book, which links an author. Both levels are resolved, giving Ann.
        List<Review> reviews = DroiQuery.Builder.newBuilder().query(Review.class).build().runQuery(error);
        assertEquals(1, reviews.size());
        assertEquals(b1, reviews.get(0).book.getObjectId());
        assertEquals("Ann", reviews.get(0).book.author.name);

        // EQ on an int field matches by value, so rank 1 finds only red car.
        List<Book> red = DroiQuery.Builder.newBuilder().query(Book.class)
                .where(DroiCondition.cond("rank", "EQ", 1)).build().runQuery(error);
        assertEquals(1, red.size());
        assertEquals("red car", red.get(0).title);
    }

    @Test
    public void runQueryInBackgroundCallsBackOnCallerLooperWithList() {
        putRow("t_book", json("title", "a", "rank", 1));
        final List<Object> got = new ArrayList<Object>();
        // Each callback checks that it runs on the main looper's thread, then records its list and
        // its error as a pair.
        DroiQuery.Builder.newBuilder().query(Book.class).build().runQueryInBackground(new DroiQueryCallback<Book>() {
            @Override
            public void result(List<Book> result, DroiError error) {
                assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
                got.add(result);
                got.add(error);
            }
        });
        // an operator the cloud does not know: an error, still a list
        DroiQuery.Builder.newBuilder().query(Book.class).where(DroiCondition.cond("rank", "GT", 0)).build()
                .runQueryInBackground(new DroiQueryCallback<Book>() {
                    @Override
                    public void result(List<Book> result, DroiError error) {
                        assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
                        got.add(result);
                        got.add(error);
                    }
                });
        // Which query finishes first is not fixed, so each pair is judged by its own error. A good
        // result holds the one row, and an error comes with an empty list.
        waitFor(() -> got.size() == 4);
        for (int i = 0; i < 4; i += 2) {
            List<?> list = (List<?>) got.get(i);
            assertNotNull(list);
            if (((DroiError) got.get(i + 1)).isOk()) {
                assertEquals(1, list.size());
            } else {
                assertTrue(list.isEmpty());
            }
        }
        // At least one of the two queries must have reported an error.
        assertFalse(((DroiError) got.get(1)).isOk() && ((DroiError) got.get(3)).isOk());
    }
}
