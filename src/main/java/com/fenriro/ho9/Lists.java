/*
 * Holds the static catalog the app reads by genre and song position. It keeps parallel tables of
 * display-string resources, of file names to save under and of download URLs, plus per-genre image
 * resources. Row 0 is the only filled genre in the song tables, so callers such as SaveToSDTask
 * index [genre_index][aud_index] with genre 0 and a position inside that row. The download URLs
 * are assembled once, at class load, from the server address that getDomain returns.
 */
package com.fenriro.ho9;

public class Lists {

    /**
     * Declared first because Java runs static initializers in textual order and audio_links reads
     * this field; declaring it below audio_links would be an illegal forward reference.
     */
    static String domain_name = getDomain();

    /**
     * Empty, and read nowhere in this class.
     */
    static int[] gList = new int[]{};
    /**
     * Song title string resources, one row per genre. Position i of row 0 names the same song as
     * position i of audio_save_name[0] and audio_links[0], so adding or reordering a song means
     * editing all three rows together. Rows 1 to 5 are empty, so any index into them throws
     * ArrayIndexOutOfBoundsException.
     */
    static int[][] audio_display = new int[][]{
            {R.string.song1 ,R.string.song2 ,R.string.song3 ,R.string.song4 ,R.string.song5 ,R.string.song6 ,R.string.song7 ,R.string.song8,R.string.song9 ,R.string.song10 ,R.string.song11 ,R.string.song12 ,R.string.song13 ,R.string.song14 ,R.string.song15 ,R.string.song16,R.string.song17 ,R.string.song18 ,R.string.song19 ,R.string.song20 ,R.string.song21 ,R.string.song22 ,R.string.song23 ,R.string.song24,R.string.song25 ,R.string.song26 ,R.string.song27 ,R.string.song28 ,R.string.song29 ,R.string.song30,R.string.song31 ,R.string.song32,R.string.song33 ,R.string.song34},
            {},
            {},
            {},
            {},
            {}
    };

    /**
     * File name each song is written under in the download folder. SaveToSDTask also uses it as
     * the media title and to find the file again when setting a tone.
     */
    static String[][] audio_save_name = new String[][]{
            {"HOLI_KE_DIN.mp3","HOLI_KHELE_RAGHUBIRA.mp3","RANG_BARSE.mp3","MERI_PEHLE_HI_TANG_THI.mp3","MAL_DE_GULAL_MOHE.mp3","MARO_BHAR_BHAR_PICHKARI.mp3","HOLI_KE_DIN_b.mp3","HOLI_RE_HOLI.mp3","RANG_LEKE_DIWANE_AA_GAYE.mp3","ZAKHMI_DILON_KA.mp3","SAAT_RANG_MEIN.mp3","NEELA_PILA_HARA_GULABI.mp3","AISE_GULAL_NAHIN_DAALO.mp3","HOLI_HAI_DALO_RANG.mp3","APNE_DEVAR_JI_SE_HOLI.mp3","DEVAR_JI_DHIRE_LAGAO.mp3","CHOLI_HAI_BHIGI_SARI.mp3","AAO_RANG_DALE_GORI_KO.mp3","RANG_DE_CHUNARIYA_HOLI_HAI.mp3","RANG_KHELO_JIJA_MERE_SANG.mp3","SAIYAN_GHAR_ME_AANA_RE.mp3","JHOOM_JHOOM_JHOOM_BABA.mp3","ACHCHHA_LAGA_HAYE_RE_HAYE.mp3","RANG_HAR_KOI_DEKHO_LAGATA.mp3","HOLI_HAI_JI_CHOLI_MERI.mp3","ATAL_JI_MERE_GHAR_CHALE.mp3","LAGA_DIYA_DEVAR_NE_MUJHKO.mp3","AAYI_HAI_HOLI_RANGAY_LUNGI.mp3","HOLI_AAI_SAHELI_SAIYAN_DUR.mp3","ABHI_NAHIN_DALO_MUJHPE_GULAL.mp3","SUNO_RANG_RANGILI.mp3","HOLI_ME_CHUNAR_MERI_RANG.mp3","MAIN_HOON_CHEDI_LAL_DIWANA.mp3","HOLI_HAI_JIJU_TUJHSE_DALWAUNGI.mp3"},
            {},
            {},
            {},
            {},
            {}
    };

    /**
     * Full download URLs, each the getDomain result followed by a path whose last segment matches
     * the save name at the same position.
     */
    static String[][] audio_links = new String[][]{
            {domain_name+"/bhaj/Holi_songs_remix/HOLI_KE_DIN.mp3",domain_name+"/bhaj/Holi_songs_remix/HOLI_KHELE_RAGHUBIRA.mp3",domain_name+"/bhaj/Holi_songs_remix/RANG_BARSE.mp3",domain_name+"/bhaj/Holi_songs_remix/MERI_PEHLE_HI_TANG_THI.mp3",domain_name+"/bhaj/Holi_songs_remix/MAL_DE_GULAL_MOHE.mp3",domain_name+"/bhaj/Holi_songs_remix/MARO_BHAR_BHAR_PICHKARI.mp3",domain_name+"/bhaj/Holi_songs_remix/HOLI_KE_DIN_b.mp3",domain_name+"/bhaj/Holi_songs_remix/HOLI_RE_HOLI.mp3",domain_name+"/bhaj/Holi_songs_remix/RANG_LEKE_DIWANE_AA_GAYE.mp3",domain_name+"/bhaj/Holi_songs_remix/ZAKHMI_DILON_KA.mp3",domain_name+"/bhaj/Holi_songs_remix/SAAT_RANG_MEIN.mp3",domain_name+"/bhaj/Holi_songs_remix/NEELA_PILA_HARA_GULABI.mp3",domain_name+"/bhaj/Holi_songs_remix/AISE_GULAL_NAHIN_DAALO.mp3",domain_name+"/bhaj/Holi_songs_remix/HOLI_HAI_DALO_RANG.mp3",domain_name+"/bhaj/Holi_songs_remix/APNE_DEVAR_JI_SE_HOLI.mp3",domain_name+"/bhaj/Holi_songs_remix/DEVAR_JI_DHIRE_LAGAO.mp3",domain_name+"/bhaj/Holi_songs_remix/CHOLI_HAI_BHIGI_SARI.mp3",domain_name+"/bhaj/Holi_songs_remix/AAO_RANG_DALE_GORI_KO.mp3",domain_name+"/bhaj/Holi_songs_remix/RANG_DE_CHUNARIYA_HOLI_HAI.mp3",domain_name+"/bhaj/Holi_songs_remix/RANG_KHELO_JIJA_MERE_SANG.mp3",domain_name+"/bhaj/Holi_songs_remix/SAIYAN_GHAR_ME_AANA_RE.mp3",domain_name+"/bhaj/Holi_songs_remix/JHOOM_JHOOM_JHOOM_BABA.mp3",domain_name+"/bhaj/Holi_songs_remix/ACHCHHA_LAGA_HAYE_RE_HAYE.mp3",domain_name+"/bhaj/Holi_songs_remix/RANG_HAR_KOI_DEKHO_LAGATA.mp3",domain_name+"/bhaj/Holi_songs_remix/HOLI_HAI_JI_CHOLI_MERI.mp3",domain_name+"/bhaj/Holi_songs_remix/ATAL_JI_MERE_GHAR_CHALE.mp3",domain_name+"/bhaj/Holi_songs_remix/LAGA_DIYA_DEVAR_NE_MUJHKO.mp3",domain_name+"/bhaj/Holi_songs_remix/AAYI_HAI_HOLI_RANGAY_LUNGI.mp3",domain_name+"/bhaj/Holi_songs_remix/HOLI_AAI_SAHELI_SAIYAN_DUR.mp3",domain_name+"/bhaj/Holi_songs_remix/ABHI_NAHIN_DALO_MUJHPE_GULAL.mp3",domain_name+"/bhaj/Holi_songs_remix/SUNO_RANG_RANGILI.mp3",domain_name+"/bhaj/Holi_songs_remix/HOLI_ME_CHUNAR_MERI_RANG.mp3",domain_name+"/bhaj/Holi_songs_remix/MAIN_HOON_CHEDI_LAL_DIWANA.mp3",domain_name+"/bhaj/Holi_songs_remix/HOLI_HAI_JIJU_TUJHSE_DALWAUNGI.mp3"},
            {},
            {},
            {},
            {},
            {}
    };

    // GENRE LIST

    static Integer[] genre_images = new Integer[]{
            R.drawable.genre1_75,
    };

    /**
     * One drawable per genre, like the one-entry list above it, so both line up with row 0 of the
     * song tables.
     */
    static Integer[] audio_images_512 = new Integer[]{
            R.drawable.genre1,
    };

    /**
     * Both arrays are empty here.
     */
    static Integer[] mThumbIds = new Integer[]{};
    static Integer[] images_full = new Integer[]{};

    // Builds the server address by shifting each lowercase letter of the key back by one
    public static String getDomain (){
        // The key is a constant, so every call returns the same address.
        String keys = "bbejlftbs";

        String total = "";
        for (int i=0;i< keys.length();i++){
            char k = keys.charAt(i);
            int k1 = k;
            // Codes 97 to 122 are 'a' to 'z', and only those are shifted, with no wrap-around. So
            // 'b' becomes 'a' while 'a' would become '`' (code 96), and digits, dots or capitals
            // pass through unchanged.
            if (!(k1 < 97 || k1 > 122)){
                k = (char) (k1-1);
            }
            total+=k;
        }
        // The shifted text is placed between a fixed scheme and a fixed suffix, so the key holds
        // only the middle label of the host name.
        return ("http://"+total+".in");
    }
}
