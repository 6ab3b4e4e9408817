package dijon.infuserevamp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class CommandsTest extends ServerTest {
    @Test
    void infusegiveGivesTheNamedItemToOps() {
        StandInPlayer alice = op("Alice");
        type(alice, "/infusegive fire");
        assertEquals(10, modelIn(alice, 0));
    }
}
