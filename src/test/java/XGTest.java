import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class XGTest{
    @Test
    public void voiceRules(){
        // an exact voice
        assertEquals("Music Box", XG.getVoice("XG", 0, 10, 0));
        assertEquals("Room Kit", XG.getVoice("XG", 127, 8, 0));
        assertEquals("Orchestra Set", XG.getVoice("GM2", 120, 48, 0));
        // the bank's LSB 0 voice as the default voice
        assertEquals("(Music Box)", XG.getVoice("XG", 0, 10, 5));
        assertEquals("(Room Kit)", XG.getVoice("XG", 127, 8, 3));
        assertEquals("(Acoustic Grand Piano)", XG.getVoice("GM2", 121, 0, 1));
        // no voice
        assertEquals("-", XG.getVoice("XG", 127, 2, 0));
        assertEquals("-", XG.getVoice("XG", 127, 2, 4));
        assertEquals("-", XG.getVoice("GS", 0, 0, 0));
        // the two models tell the same bank apart
        assertEquals("-", XG.getVoice("XG", 121, 0, 0));
        assertEquals("-", XG.getVoice("GM2", 0, 0, 0));
        assertEquals("Gunshot", XG.getVoice("GM2", 121, 127, 0));
    }
}
