/*
 * Checks QueryRunner against handlers registered in Dispatcher's static handler table. The tests
 * check four things: a query's arguments reach the handler registered under its key, and the
 * handler's answer comes back in the query's result type. A key with no handler yields null, and
 * the toBoolean and toInteger conversion rules hold. Since the table is static, tearDown clears it
 * after each test so no handler leaks into the next.
 */
package com.mob.tools.tasks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mob.tools.dispatch.Dispatcher;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QueryRunnerTest {

    /**
     * JUnit builds a new test instance per test method, so each test gets its own runner.
     */
    QueryRunner runner = new QueryRunner();

    @After
    public void tearDown() {
        // Without this, a handler registered in one test would still answer in the next and would
        // break aKeyWithNoHandlerGivesNull.
        Dispatcher.handlers.clear();
    }

    @Test
    public void queryHandsItsArgumentsToTheHandler() {
        List<Object> got = new ArrayList<>();
        // The handler records what it received, so the test can check both the returned value and
        // the exact argument list.
        Dispatcher.register("gsimt", args -> {
            got.addAll(args);
            return args.get(0) + "-" + args.get(1);
        });
        assertEquals("a-1", runner.run(new StringQuery45(runner, "a", 1)));
        assertEquals(List.of("a", 1), got);
    }

    @Test
    public void resultsTakeTheQueryType() {
        HashMap<String, Object> map = new HashMap<>();
        String[] names = {"x", "y"};
        Object any = new Object();
        Dispatcher.register("ciafgd", args -> "1");
        // The handler answers " 42 " with spaces, so expecting 42 shows the text is trimmed before
        // it is parsed.
        Dispatcher.register("gcld", args -> " 42 ");
        Dispatcher.register("wmcwi", args -> map);
        Dispatcher.register("qryisi", args -> names);
        Dispatcher.register("crtavthd", args -> any);
        Dispatcher.register("gbtrstt", args -> null);
        assertEquals(true, runner.run(new BooleanQuery5(runner)));
        assertEquals(42, runner.run(new IntegerQuery59(runner)));
        // assertSame requires the handler's own map and object to come back, not equal copies.
        assertSame(map, runner.run(new MapQuery69(runner)));
        assertArrayEquals(names, (String[]) runner.run(new StringArrayQuery44(runner)));
        assertSame(any, runner.run(new ObjectQuery7(runner)));
        assertNull(runner.run(new VoidQuery79(runner)));
    }

    @Test
    public void aKeyWithNoHandlerGivesNull() {
        // Nothing is registered here, so each query type, Boolean and Integer included, must give
        // null rather than false or 0.
        assertNull(runner.run(new StringQuery73(runner, "a")));
        assertNull(runner.run(new BooleanQuery87(runner)));
        assertNull(runner.run(new IntegerQuery60(runner)));
    }

    @Test
    public void conversionRules() {
        QueryRunner.Query<Object> query = new ObjectQuery7(runner);
        // Numbers count as true when non-zero, so 2 is true and 0.0 is false. Strings count as
        // true only when they read true after trimming, so "0" and "yes" are false, and null stays
        // null.
        assertTrue(query.toBoolean(Boolean.TRUE));
        assertTrue(query.toBoolean(2));
        assertFalse(query.toBoolean(0.0));
        assertTrue(query.toBoolean(" true "));
        assertFalse(query.toBoolean("0"));
        assertFalse(query.toBoolean("yes"));
        assertNull(query.toBoolean(null));
        // Doubles are cut toward zero, so 3.9 gives 3, and numeric strings are parsed. A
        // non-numeric string or a Boolean gives null.
        assertEquals(Integer.valueOf(3), query.toInteger(3.9));
        assertEquals(Integer.valueOf(-7), query.toInteger("-7"));
        assertNull(query.toInteger("seven"));
        assertNull(query.toInteger(true));
    }
}
