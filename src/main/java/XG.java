/**
 * Voice table of the tone generator models: the voice at a bank MSB, LSB and program number.
 * The table holds the LSB 0 voice of each bank; any other LSB falls back to it.
 */
public class XG{
    /**
     * The model names getVoice understands; any other string, null included, leaves the name unset
     * and yields "-".
     */
    public static String[] models = {"XG", "GM2"};

    // The 128 GM level 1 instrument names, XG's MSB 0 and GM2's MSB 121
    private static String[] gm = {
        "Acoustic Grand Piano", "Bright Acoustic Piano", "Electric Grand Piano", "Honky-tonk Piano",
        "Electric Piano 1", "Electric Piano 2", "Harpsichord", "Clavi",
        "Celesta", "Glockenspiel", "Music Box", "Vibraphone",
        "Marimba", "Xylophone", "Tubular Bells", "Dulcimer",
        "Drawbar Organ", "Percussive Organ", "Rock Organ", "Church Organ",
        "Reed Organ", "Accordion", "Harmonica", "Tango Accordion",
        "Acoustic Guitar (nylon)", "Acoustic Guitar (steel)", "Electric Guitar (jazz)", "Electric Guitar (clean)",
        "Electric Guitar (muted)", "Overdriven Guitar", "Distortion Guitar", "Guitar harmonics",
        "Acoustic Bass", "Electric Bass (finger)", "Electric Bass (pick)", "Fretless Bass",
        "Slap Bass 1", "Slap Bass 2", "Synth Bass 1", "Synth Bass 2",
        "Violin", "Viola", "Cello", "Contrabass",
        "Tremolo Strings", "Pizzicato Strings", "Orchestral Harp", "Timpani",
        "String Ensemble 1", "String Ensemble 2", "SynthStrings 1", "SynthStrings 2",
        "Choir Aahs", "Voice Oohs", "Synth Voice", "Orchestra Hit",
        "Trumpet", "Trombone", "Tuba", "Muted Trumpet",
        "French Horn", "Brass Section", "SynthBrass 1", "SynthBrass 2",
        "Soprano Sax", "Alto Sax", "Tenor Sax", "Baritone Sax",
        "Oboe", "English Horn", "Bassoon", "Clarinet",
        "Piccolo", "Flute", "Recorder", "Pan Flute",
        "Blown Bottle", "Shakuhachi", "Whistle", "Ocarina",
        "Lead 1 (square)", "Lead 2 (sawtooth)", "Lead 3 (calliope)", "Lead 4 (chiff)",
        "Lead 5 (charang)", "Lead 6 (voice)", "Lead 7 (fifths)", "Lead 8 (bass + lead)",
        "Pad 1 (new age)", "Pad 2 (warm)", "Pad 3 (polysynth)", "Pad 4 (choir)",
        "Pad 5 (bowed)", "Pad 6 (metallic)", "Pad 7 (halo)", "Pad 8 (sweep)",
        "FX 1 (rain)", "FX 2 (soundtrack)", "FX 3 (crystal)", "FX 4 (atmosphere)",
        "FX 5 (brightness)", "FX 6 (goblins)", "FX 7 (echoes)", "FX 8 (sci-fi)",
        "Sitar", "Banjo", "Shamisen", "Koto",
        "Kalimba", "Bag pipe", "Fiddle", "Shanai",
        "Tinkle Bell", "Agogo", "Steel Drums", "Woodblock",
        "Taiko Drum", "Melodic Tom", "Synth Drum", "Reverse Cymbal",
        "Guitar Fret Noise", "Breath Noise", "Seashore", "Bird Tweet",
        "Telephone Ring", "Helicopter", "Applause", "Gunshot"};

    // The drum kits by program number: XG's MSB 127 and 126, GM2's MSB 120
    private static int[] xgKitNo = {0, 1, 8, 16, 24, 25, 32, 40, 48};
    /**
     * Parallel to xgKitNo: find returns the name at the index where the number matched, so each
     * pair of arrays must keep the same length and order.
     */
    private static String[] xgKit = {"Standard Kit", "Standard Kit 2", "Room Kit", "Rock Kit",
        "Electro Kit", "Analog Kit", "Jazz Kit", "Brush Kit", "Classic Kit"};
    /**
     * XG's MSB 126 kits; only programs 0 and 1 name a voice.
     */
    private static int[] xgSfxNo = {0, 1};
    private static String[] xgSfx = {"SFX Kit 1", "SFX Kit 2"};
    /**
     * GM2's MSB 120 sets, searched the same way as the XG kits.
     */
    private static int[] gm2SetNo = {0, 8, 16, 24, 25, 32, 40, 48, 56};
    private static String[] gm2Set = {"Standard Set", "Room Set", "Power Set", "Electronic Set",
        "Analog Set", "Jazz Set", "Brush Set", "Orchestra Set", "SFX Set"};

    /**
     * Returns the voice name, the bank's LSB 0 voice in parentheses as the default voice, or "-"
     * for no voice.
     */
    public static String getVoice(String model, int msb, int program, int lsb){
        // Stays null when the model, bank or program has no entry, and null becomes "-".
        String name = null;
        if("XG".equals(model)) {
            // The GM banks index gm directly, so program must lie from 0 to 127 here; every
            // program in that range names a voice.
            if(msb == 0) name = gm[program];
            else if(msb == 127) name = find(xgKitNo, xgKit, program);
            else if(msb == 126) name = find(xgSfxNo, xgSfx, program);
        }
        else if("GM2".equals(model)) {
            if(msb == 121) name = gm[program];
            else if(msb == 120) name = find(gm2SetNo, gm2Set, program);
        }
        // The no-voice check comes first, so "-" is never wrapped in parentheses: XG, MSB 127,
        // program 2, LSB 4 gives "-".
        if(name == null) return "-";
        // A non-zero LSB keeps the LSB 0 name but marks it as the default voice: XG, MSB 127,
        // program 8, LSB 3 finds 8 at index 2 of xgKitNo and returns "(Room Kit)".
        if(lsb != 0) return "(" + name + ")";
        return name;
    }

    /**
     * Linear search for the first entry equal to program; it returns null when none matches, and
     * getVoice turns that into "-".
     */
    private static String find(int[] no, String[] names, int program){
        for(int i=0; i<no.length; i++) if(no[i] == program) return names[i];
        return null;
    }
}
