/*
 * Holds a fixed table of bird species, each pairing a display title with a lowercase underscore
 * key, and offers three lookups over it. The static SPECIES array is the only state, and it is
 * built once when the class loads, so no call order is needed. getNames copies the titles in array
 * order, so a position in its result is the same position in SPECIES. findByName returns the item
 * whose title matches exactly. indexOfName compares titles with accents and case removed and
 * returns the matching position, which fits both SPECIES and the getNames result.
 */
package app.birds;

import app.model.SimpleItem;
import java.text.Normalizer;

/**
 * Every member is static, so callers use the class directly and never need an instance.
 */
public class BirdCatalog {
    /**
     * Array order is the index space that getNames and indexOfName share, and it is not
     * alphabetical, since later entries such as the Curió and Sabiá groups follow Xexeu.
     * Inserting, removing or reordering entries shifts every index that indexOfName returns after
     * that point. Some entries pass a third string argument and several entries share the same
     * one; the rest use the two-argument form. The final modifier fixes only the array reference,
     * so the elements themselves can still be reassigned.
     */
    public static final SimpleItem[] SPECIES = new SimpleItem[] {
            new SimpleItem("Anú Branco", "anu_branco"),
            new SimpleItem("Anú Preto", "anu_preto"),
            new SimpleItem("Araponga", "araponga"),
            new SimpleItem("Arara", "araras"),
            new SimpleItem("Batuíra de Coleira", "batuira_de_coleira"),
            new SimpleItem("Bem-te-vi", "bem_te_vi"),
            new SimpleItem("Bem-te-vi-rajado", "bem_te_vi_rajado"),
            new SimpleItem("Bico Duro", "bico_duro"),
            new SimpleItem("Bico de Lacre", "bico_de_lacre"),
            new SimpleItem("Bico de Pimenta", "bico_de_pimenta"),
            new SimpleItem("Bico de Veludo", "bico_de_veludo"),
            new SimpleItem("Bigodinho", "bigodinho"),
            new SimpleItem("Caboclinho Oiti", "caboclinho_oiti"),
            new SimpleItem("Caboclinho de Papo Escuro", "caboclinho_de_papo_escuro"),
            new SimpleItem("Cambacica (Sibite)", "cambacica"),
            new SimpleItem("Campainha Azul", "campainha_azul"),
            new SimpleItem("Capitão do Mato", "capitao_do_mato"),
            new SimpleItem("Catirumbava", "catirumbava"),
            new SimpleItem("Caçula", "cacula"),
            new SimpleItem("Chanchão", "chanchao"),
            new SimpleItem("Chupim", "chupim"),
            new SimpleItem("Cochicho", "cochicho"),
            new SimpleItem("Corrupião", "corrupiao"),
            new SimpleItem("Corruíra", "corruira"),
            new SimpleItem("Diamante Gould", "diamante_gould"),
            new SimpleItem("Falcão Peregrino", "falcao_peregrino"),
            new SimpleItem("Ferreirinho Relógio", "ferreirinho_relogio"),
            new SimpleItem("Fim Fim", "fim_fim"),
            new SimpleItem("Garibaldi", "garibaldi"),
            new SimpleItem("Gaturamo", "gaturamo"),
            new SimpleItem("Golinha", "golinha"),
            new SimpleItem("Irauna", "irauna"),
            new SimpleItem("Irré", "irre"),
            new SimpleItem("Jacuaçu", "jacuacu"),
            new SimpleItem("Jacutinga", "jacutinga"),
            new SimpleItem("Jaçanã", "jacana"),
            new SimpleItem("Jilguero", "jilguero"),
            new SimpleItem("João Botina do Brejo", "joao_botina_do_brejo"),
            new SimpleItem("João de Barro", "joao_de_barro"),
            new SimpleItem("Juruviara", "juruviara"),
            new SimpleItem("Lambu", "lambu"),
            new SimpleItem("Mãe da lua", "mae_da_lua"),
            new SimpleItem("Negrinho do Mato", "negrinho_do_mato"),
            new SimpleItem("Papa Capim Grego", "papa_capim_grego"),
            new SimpleItem("Papa Capim Mateiro", "papa_capim_mateiro"),
            new SimpleItem("Papa Lagarto Acanelado", "papa_lagarto_acanelado"),
            new SimpleItem("Papa Capim de Costas Cinzas", "papa_capim_de_costas_cinzas"),
            new SimpleItem("Pardal", "pardal"),
            new SimpleItem("Patativa", "patativa"),
            new SimpleItem("Pica pau Verde Barrado", "pica_pau_verde_barrado"),
            new SimpleItem("Pimentão", "pimentao"),
            new SimpleItem("Pintagol", "pintagol"),
            new SimpleItem("Pintasilgo", "pintasilgo"),
            new SimpleItem("Pipira Vermelha", "pipira_vermelha"),
            new SimpleItem("Pitiguari", "pitiguari"),
            new SimpleItem("Primavera", "primavera"),
            new SimpleItem("Pássaro Preto", "passaro_preto"),
            new SimpleItem("Quem te vestiu", "quem_te_vestiu"),
            new SimpleItem("Quero Quero", "quero_quero"),
            new SimpleItem("Rapazinho Carijó", "rapazinho_carijo"),
            new SimpleItem("Rendadinho", "rendadinho"),
            new SimpleItem("Rolinha", "rolinha"),
            new SimpleItem("Rouxinol", "rouxinol"),
            new SimpleItem("Saci", "saci"),
            new SimpleItem("Soldadinho", "soldadinho"),
            new SimpleItem("Surucuá", "surucua"),
            new SimpleItem("Tangará Bonito", "tangara_bonito"),
            new SimpleItem("Tecelão", "tecelao"),
            new SimpleItem("Tesourinha", "tesourinha"),
            new SimpleItem("Tico Tico de Bico Amarelo", "tico_tico_de_bico_amarelo"),
            new SimpleItem("Tico Tico do Campo", "tico_tico_do_campo"),
            new SimpleItem("Tico Tico Rei Vermelho", "tico_tico_rei_vermelho"),
            new SimpleItem("Tico Tico Rei Cinza", "tico_tico_rei_cinza"),
            new SimpleItem("Tizíu", "tiziu"),
            new SimpleItem("Tiê Preto", "tie_preto"),
            new SimpleItem("Tiê Sangue", "tie_sangue"),
            new SimpleItem("Tiê de Topete", "tie_de_topete"),
            new SimpleItem("Torom Carijó", "torom_carijo"),
            new SimpleItem("Uirapuru", "uirapuru"),
            new SimpleItem("Urubuzinho", "urubuzinho"),
            new SimpleItem("Caboclinho", "caboclinho"),
            new SimpleItem("Xexeu", "xexeu"),
            new SimpleItem("Curió Praia Clássico", "curio_praia_classico", "https://play.google.com/store/apps/details?id=com.example.songapp1"),
            new SimpleItem("Canário Belga Clássico", "canario_belga_classico", "https://play.google.com/store/apps/details?id=com.example.songapp2"),
            new SimpleItem("Canário Belga Salsa", "canario_belga_salsa", "https://play.google.com/store/apps/details?id=com.example.songapp2"),
            new SimpleItem("Canário da Terra", "canario_da_terra", "https://play.google.com/store/apps/details?id=com.example.songapp2"),
            new SimpleItem("Sabiá laranjeira", "sabia_laranjeira", "https://play.google.com/store/apps/details?id=com.example.songapp3"),
            new SimpleItem("Sabiá Barranqueiro", "sabia_barranqueiro", "https://play.google.com/store/apps/details?id=com.example.songapp3"),
            new SimpleItem("Sabiá Coleira", "sabia_coleira", "https://play.google.com/store/apps/details?id=com.example.songapp3"),
            new SimpleItem("Sabiá Gongá", "sabia_gonga", "https://play.google.com/store/apps/details?id=com.example.songapp3"),
            new SimpleItem("Sabiá da Mata", "sabia_da_mata", "https://play.google.com/store/apps/details?id=com.example.songapp3"),
            new SimpleItem("Sabiá do Campo", "sabia_do_campo", "https://play.google.com/store/apps/details?id=com.example.songapp3"),
            new SimpleItem("Trinca Ferro Mateiro", "trinca_ferro", "https://play.google.com/store/apps/details?id=com.example.songapp4"),
            new SimpleItem("Coleiro", "coleiro", "https://play.google.com/store/apps/details?id=com.example.songapp5"),
            new SimpleItem("Coleiro Baiano", "coleiro_baiano", "https://play.google.com/store/apps/details?id=com.example.songapp5"),
            new SimpleItem("Coleiro do brejo", "coleiro_do_brejo", "https://play.google.com/store/apps/details?id=com.example.songapp5"),
            new SimpleItem("Tico tico", "tico_tico"),
            new SimpleItem("Sanhaço", "sanhaco", "https://play.google.com/store/apps/details?id=com.example.songapp6"),
            new SimpleItem("Sanhaço Frade Galopado", "sanhaco_frade_galopado", "https://play.google.com/store/apps/details?id=com.example.songapp6"),
            new SimpleItem("Sanhaço de Coleira", "sanhaco_coleira", "https://play.google.com/store/apps/details?id=com.example.songapp6"),
            new SimpleItem("Sanhaço de Encontro Amarelo", "sanhaco_de_encontro_amarelo", "https://play.google.com/store/apps/details?id=com.example.songapp6"),
            new SimpleItem("Sanhaço de Encontro Azul", "sanhaco_de_encontro_azul", "https://play.google.com/store/apps/details?id=com.example.songapp6"),
            new SimpleItem("Sanhaço do Coqueiro", "sanhaco_do_coqueiro", "https://play.google.com/store/apps/details?id=com.example.songapp6"),
            new SimpleItem("Azulão", "azulao", "https://play.google.com/store/apps/details?id=com.example.songapp7"),
            new SimpleItem("Bicudo", "bicudo", "https://play.google.com/store/apps/details?id=com.example.songapp7"),
            new SimpleItem("Cardeal", "cardeal", "https://play.google.com/store/apps/details?id=com.example.songapp8"),
            new SimpleItem("Cardeal da Amazônia", "cardeal_da_amazonia", "https://play.google.com/store/apps/details?id=com.example.songapp8"),
            new SimpleItem("Saíra Canário", "saira_canario", "https://play.google.com/store/apps/details?id=com.example.songapp9"),
            new SimpleItem("Saíra", "saira", "https://play.google.com/store/apps/details?id=com.example.songapp9"),
            new SimpleItem("Saíra Amarela", "saira_amarela", "https://play.google.com/store/apps/details?id=com.example.songapp9"),
            new SimpleItem("Saíra Azul", "saira_azul", "https://play.google.com/store/apps/details?id=com.example.songapp9"),
            new SimpleItem("Saíra Preciosa", "saira_preciosa", "https://play.google.com/store/apps/details?id=com.example.songapp9")
    };

    /**
     * Builds a new array each call rather than handing out a view of SPECIES, so a caller that
     * changes the returned titles does not touch the table.
     */
    public static String[] getNames() {
        // The output is sized to SPECIES, so out[i] always lines up with SPECIES[i].
        String[] out = new String[SPECIES.length];
        // Only the title is copied, and the keys are not part of the result.
        for (int i = 0; i < SPECIES.length; i++) out[i] = SPECIES[i].title;
        return out;
    }

    /**
     * Exact lookup that is case sensitive and accent sensitive, unlike indexOfName. For example,
     * "Anú Branco" finds the first entry, but "anu branco" or "Anu Branco" finds nothing.
     */
    public static SimpleItem findByName(String name) {
        for (SimpleItem s : SPECIES) {
            // The equals call is made on name, so a null name throws a NullPointerException, while
            // an entry with a null title just fails to match. With duplicate titles, the first one
            // in array order wins.
            if (name.equals(s.title)) return s;
        }
        // A miss returns null, so callers must check the result before reading from it.
        return null;
    }

    // Case- and accent-insensitive lookup; returns -1 when no title matches.
    public static int indexOfName(String name) {
        // NFD splits an accented letter into its base letter plus combining marks, and the regex
        // then deletes every non-ASCII code point, which removes the marks. For example, "Jaçanã"
        // becomes "Jacana" and then "jacana". A character that NFD does not split into an ASCII
        // base is deleted outright, not replaced. Spaces, hyphens and parentheses survive, so "bem
        // te vi" does not match "Bem-te-vi", and "Cambacica" alone does not match "Cambacica
        // (Sibite)". A null name throws from the normalize call.
        String stripped = Normalizer.normalize(name, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "").toLowerCase();
        for (int i = 0; i < SPECIES.length; i++) {
            // Each title goes through the same steps as the input, so both sides are compared in
            // the same form. The titles are normalized again on every call, so one lookup costs a
            // regex pass over all SPECIES titles. For example, input "ANU BRANCO" and the title
            // "Anú Branco" both reduce to "anu branco", which matches at index 0.
            String normalizedTitle = Normalizer.normalize(SPECIES[i].title, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "").toLowerCase();
            // Returns the first matching position, so if two titles reduce to the same string, the
            // later one can never be found by this method.
            if (stripped.equals(normalizedTitle)) return i;
        }
        // Returns -1 for no match, including an empty input, because no title reduces to an empty
        // string. Callers must check for it before indexing SPECIES or the getNames array.
        return -1;
    }
}
