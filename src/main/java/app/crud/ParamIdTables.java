/*
 * Builds static lookup tables that map group ids to the parameter ids they contain, along with an
 * ascending list of numeric thresholds and three names taken from model class references.
 * generalIds is the main table: most of its entries are written out as literal lists, while the
 * under-bottom entries are generated by rvsPazUnderBottom and then reshaped by filterByIndexParity
 * or collectPairItems. rootGroups sorts generalIds keys under four root ids, and protectSkinIds is
 * a separate, smaller table. Every table is filled once during class initialization, and the
 * getters hand out those same instances.
 */
package app.crud;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Reflection;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import ch_s.ru.ir2mpro.handmode.models.HMPlace;
import ch_s.ru.ir2mpro.handmode.models.HMSheet;
import ch_s.ru.ir2mpro.handmode.models.HMTypeMeasure;

import app.util.DialogsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Declared abstract and holds only static members.
 */
public abstract class ParamIdTables {
    /**
     * Each of these three names is computed once at class initialization from the Kotlin class
     * reference of its model type.
     */
    private static final String sheetName = DialogsKt.getSimpleClassName(Reflection.getOrCreateKotlinClass(HMSheet.class));
    private static final String placeName = DialogsKt.getSimpleClassName(Reflection.getOrCreateKotlinClass(HMPlace.class));
    private static final String typeMeasureName = DialogsKt.getSimpleClassName(Reflection.getOrCreateKotlinClass(HMTypeMeasure.class));
    /**
     * Maps each general group id to its ordered list of member ids. In the generated entries,
     * A1_ODD keeps the A ids at even zero-based positions, giving A1, A3, ..., A29 (15 ids), and
     * A2_NO_ODD gives A2, A4, ..., A30. The E entry interleaves the E and E_PP ids as E1, E_PP1,
     * E2, E_PP2, ... (20 ids). Static fields initialize in textual order, so helpers called here
     * must not read fields declared later, such as thresholds, which is still null at this point.
     */
    private static final HashMap generalIds = MapsKt.hashMapOf(new Pair[]{
        TuplesKt.to("idGeneral_KIP_SDZ", CollectionsKt.listOf(new String[]{"idKIP_SDZ", "idKIP_SDZ_PP"})),
        TuplesKt.to("idGeneral_KDP", CollectionsKt.listOf("idKDP")),
        TuplesKt.to("idGeneral_KDP_MES", CollectionsKt.listOf(new String[]{"idKDP_MES", "idKDP_MES_PP"})),
        TuplesKt.to("idGeneral_KIP", CollectionsKt.listOf(new String[]{"idKIP", "idKIP_PP"})),
        TuplesKt.to("idGeneral_KIP_P", CollectionsKt.listOf(new String[]{"idKIP_P", "idKIP_P_PP"})),
        TuplesKt.to("idGeneral_KIP_BDRM", CollectionsKt.listOf(new String[]{"idKIP_BDRM", "idKIP_BDRM_PP"})),
        TuplesKt.to("idGeneral_KIP_BSZ", CollectionsKt.listOf(new String[]{"idKIP_BSZ", "idKIP_BSZ_PP"})),
        TuplesKt.to("idGeneral_KIP_R", CollectionsKt.listOf(new String[]{"idKIP_R", "idKIP_R_PP"})),
        TuplesKt.to("idGeneral_KIP_D", CollectionsKt.listOf("idKIP_D")),
        TuplesKt.to("idGeneral_KIP_UZT", CollectionsKt.listOf(new String[]{"idKIP_UZT", "idKIP_UZT_PP"})),
        TuplesKt.to("idGeneral_KIP_PZ", CollectionsKt.listOf(new String[]{"idKIP_PZ", "idKIP_PZ_PP", "idKIP_PZ_PUO"})),
        TuplesKt.to("idGeneral_KIP_SKZ", CollectionsKt.listOf(new String[]{"idKIP_SKZ", "idKIP_SKZ_PP"})),

        TuplesKt.to("idGeneral_KIP_S", CollectionsKt.listOf(new String[]{"idKIP_S", "idKIP_S_PP"})),
        TuplesKt.to("idGeneral_KIP_K", CollectionsKt.listOf(new String[]{"idKIP_K", "idKIP_K_PP"})),
        TuplesKt.to("idGeneral_UZA", CollectionsKt.listOf("idUZA")),
        TuplesKt.to("idGeneral_ZADV", CollectionsKt.listOf("idZADV")),
        TuplesKt.to("idGeneral_VAN", CollectionsKt.listOf("idVAN")),
        TuplesKt.to("idGeneral_MVE", CollectionsKt.listOf("idMVE")),
        TuplesKt.to("idGeneral_SKZ", CollectionsKt.listOf(new String[]{"idSKZ", "idSKZ_VOLT"})),
        TuplesKt.to("idGeneral_POWER_BLOCK", CollectionsKt.listOf(new String[]{"idSKZ_POWER_BLOCK", "idSKZ_POWER_BLOCK_VOLT"})),
        TuplesKt.to("idGeneral_BDRM", CollectionsKt.listOf(new String[]{"idSKZ_BDRM_AMPERE", "idSKZ_BDRM_VOLT", "idSKZ_BDRM"})),
        TuplesKt.to("idGeneral_BSZ", CollectionsKt.listOf(new String[]{"idSKZ_BSZ_AMPERE", "idSKZ_BSZ_VOLT", "idSKZ_BSZ"})),
        TuplesKt.to("idGeneral_SDZ", CollectionsKt.listOf("idSDZ")),
        TuplesKt.to("idGeneral_PROTECT_SKIN_KIP_PZ_F", CollectionsKt.listOf(new String[]{"idPROTECT_SKIN_KIP_PZ_F_BEGIN", "idPROTECT_SKIN_KIP_PZ_F_MES_BEGIN", "idPROTECT_SKIN_KIP_PZ_F_PP_T_BEGIN", "idPROTECT_SKIN_KIP_PZ_F_PP_K_BEGIN", "idPROTECT_SKIN_KIP_PZ_F_PUO_BEGIN", "idPROTECT_SKIN_KIP_PZ_F_END", "idPROTECT_SKIN_KIP_PZ_F_MES_END", "idPROTECT_SKIN_KIP_PZ_F_PP_T_END", "idPROTECT_SKIN_KIP_PZ_F_PP_K_END", "idPROTECT_SKIN_KIP_PZ_F_PUO_END"})),
        TuplesKt.to("idGeneral_PROTECT_SKIN_KIP_P_F", CollectionsKt.listOf(new String[]{"idPROTECT_SKIN_KIP_P_F_BEGIN", "idPROTECT_SKIN_KIP_P_F_MES_BEGIN", "idPROTECT_SKIN_KIP_P_F_PP_T_BEGIN", "idKIP_P_F_PP_K_BEGIN", "idPROTECT_SKIN_KIP_P_F_END", "idPROTECT_SKIN_KIP_P_F_MES_END", "idPROTECT_SKIN_KIP_P_F_PP_T_END", "idKIP_P_F_PP_K_END"})),
        TuplesKt.to("idGeneral_RVS_PAZ_UNDER_BOTTOM_SKZ", CollectionsKt.listOf("idRVS_PAZ_UNDER_BOTTOM_SKZ")),
        TuplesKt.to("idGeneral_RVS_PAZ_UNDER_BOTTOM_A1_ODD", CollectionsKt.flatten(filterByIndexParity(rvsPazUnderBottom(IdLetter.A).values(), true))),
        TuplesKt.to("idGeneral_RVS_PAZ_UNDER_BOTTOM_A2_NO_ODD", CollectionsKt.flatten(filterByIndexParity(rvsPazUnderBottom(IdLetter.A).values(), false))),
        TuplesKt.to("idGeneral_RVS_PAZ_UNDER_BOTTOM_E", CollectionsKt.toList(collectPairItems((Iterable) CollectionsKt.zip(CollectionsKt.flatten(rvsPazUnderBottom(IdLetter.E).values()), CollectionsKt.flatten(rvsPazUnderBottom(IdLetter.E_PP).values()))))),
        TuplesKt.to("idGeneral_RVS_PAZ_UNDER_BOTTOM_BES", CollectionsKt.flatten(rvsPazUnderBottom(IdLetter.BES).values())),
        TuplesKt.to("idGeneral_RVS_PAZ_UNDER_BOTTOM_D", CollectionsKt.flatten(rvsPazUnderBottom(IdLetter.D).values())),
        TuplesKt.to("idGeneral_PROTECT_SKIN_KIP_PZ_F_KIP_P_F_BE", CollectionsKt.listOf(new String[]{"idPROTECT_SKIN_KIP_PZ_F_BEGIN", "idPROTECT_SKIN_KIP_PZ_F_MES_BEGIN", "idPROTECT_SKIN_KIP_PZ_F_PP_T_BEGIN", "idPROTECT_SKIN_KIP_PZ_F_PP_K_BEGIN", "idPROTECT_SKIN_KIP_PZ_F_PUO_BEGIN", "idPROTECT_SKIN_KIP_P_F_END", "idPROTECT_SKIN_KIP_P_F_MES_END", "idPROTECT_SKIN_KIP_P_F_PP_T_END", "idKIP_P_F_PP_K_END"})),
        TuplesKt.to("idGeneral_PROTECT_SKIN_KIP_PZ_F_KIP_P_F_EB", CollectionsKt.listOf(new String[]{"idPROTECT_SKIN_KIP_P_F_BEGIN", "idPROTECT_SKIN_KIP_P_F_MES_BEGIN", "idPROTECT_SKIN_KIP_P_F_PP_T_BEGIN", "idKIP_P_F_PP_K_BEGIN", "idPROTECT_SKIN_KIP_PZ_F_END", "idPROTECT_SKIN_KIP_PZ_F_MES_END", "idPROTECT_SKIN_KIP_PZ_F_PP_T_END", "idPROTECT_SKIN_KIP_PZ_F_PP_K_END", "idPROTECT_SKIN_KIP_PZ_F_PUO_END"})),
    });
    /**
     * Every name listed here is a key of generalIds, so each listed group can be resolved there.
     * Anyone adding a name must also add that key to generalIds. Root ids iterate in the order
     * written.
     */
    private static final Map rootGroups = MapsKt.mapOf(
        TuplesKt.to("idRootKIP", CollectionsKt.listOf(new String[]{
            "idGeneral_KIP",
            "idGeneral_KIP_SKZ",
            "idGeneral_KIP_SDZ",

            "idGeneral_KDP",
            "idGeneral_KDP_MES",

            "idGeneral_KIP_P",
            "idGeneral_KIP_BDRM",
            "idGeneral_KIP_BSZ",
            "idGeneral_KIP_UZT",
            "idGeneral_KIP_R",
            "idGeneral_KIP_D",
            "idGeneral_KIP_PZ",
            "idGeneral_KIP_S",
            "idGeneral_KIP_K"
        })),
        TuplesKt.to("idRootSKZ", CollectionsKt.listOf(new String[]{
            "idGeneral_SKZ",
            "idGeneral_BDRM",
            "idGeneral_BSZ",
            "idGeneral_POWER_BLOCK"
        })),
        TuplesKt.to("idRootPROTECT_SKIN", CollectionsKt.listOf(new String[]{
            "idGeneral_PROTECT_SKIN_KIP_PZ_F",
            "idGeneral_PROTECT_SKIN_KIP_P_F",
            "idGeneral_PROTECT_SKIN_KIP_PZ_F_KIP_P_F_BE",
            "idGeneral_PROTECT_SKIN_KIP_PZ_F_KIP_P_F_EB"
        })),
        TuplesKt.to("idRootRVS_PAZ_UNDER_BOTTOM", CollectionsKt.listOf(new String[]{
            "idGeneral_RVS_PAZ_UNDER_BOTTOM_SKZ",
            "idGeneral_RVS_PAZ_UNDER_BOTTOM_A1_ODD",
            "idGeneral_RVS_PAZ_UNDER_BOTTOM_A2_NO_ODD",
            "idGeneral_RVS_PAZ_UNDER_BOTTOM_E",
            "idGeneral_RVS_PAZ_UNDER_BOTTOM_BES",
            "idGeneral_RVS_PAZ_UNDER_BOTTOM_D"
        }))
    );
    /**
     * Kept apart from generalIds even where keys match: here idGeneral_KIP_PZ lists only idKIP_PZ
     * and idKIP_PZ_PP, and idGeneral_BDRM lists only idSKZ_BDRM. A change to one table therefore
     * does not carry over to the other.
     */
    private static final HashMap protectSkinIds = MapsKt.hashMapOf(new Pair[]{
        TuplesKt.to("idGeneral_KIP_PZ", CollectionsKt.listOf(new String[]{"idKIP_PZ", "idKIP_PZ_PP"})),
        TuplesKt.to("idGeneral_BDRM", CollectionsKt.listOf("idSKZ_BDRM")),
        TuplesKt.to("idGeneral_BSZ", CollectionsKt.listOf("idSKZ_BSZ")),
        TuplesKt.to("idGeneral_PROTECT_SKIN_KIP_PZ_F_BEGIN", CollectionsKt.listOf(new String[]{"idPROTECT_SKIN_KIP_PZ_F_BEGIN", "idPROTECT_SKIN_KIP_PZ_F_MES_BEGIN", "idPROTECT_SKIN_KIP_PZ_F_PP_T_BEGIN"})),
        TuplesKt.to("idGeneral_PROTECT_SKIN_KIP_PZ_F_END", CollectionsKt.listOf(new String[]{"idPROTECT_SKIN_KIP_PZ_F_END", "idPROTECT_SKIN_KIP_PZ_F_MES_END", "idPROTECT_SKIN_KIP_PZ_F_PP_T_END"})),
        TuplesKt.to("idGeneral_PROTECT_SKIN_KIP_P_F_BEGIN", CollectionsKt.listOf(new String[]{"idPROTECT_SKIN_KIP_P_F_BEGIN", "idPROTECT_SKIN_KIP_P_F_MES_BEGIN", "idPROTECT_SKIN_KIP_P_F_PP_T_BEGIN"})),
        TuplesKt.to("idGeneral_PROTECT_SKIN_KIP_P_F_END", CollectionsKt.listOf(new String[]{"idPROTECT_SKIN_KIP_P_F_END", "idPROTECT_SKIN_KIP_P_F_MES_END", "idPROTECT_SKIN_KIP_P_F_PP_T_END"})),
    });

    /**
     * Returns the shared map itself, not a copy, so any change a caller makes is seen by every
     * later caller.
     */
    public static HashMap getGeneralIds() {
        return generalIds;
    }

    /**
     * Generates one single-id group per number. For letter A and i = 3, the entry is
     * idGeneral_RVS_PAZ_UNDER_BOTTOM_A3 mapped to [idRVS_PAZ_UNDER_BOTTOM_A3]. The constant's name
     * is used as written, so E_PP yields ids such as idRVS_PAZ_UNDER_BOTTOM_E_PP1. Entries stay in
     * ascending numeric order, which the parity filter and the E/E_PP zip in generalIds rely on.
     */
    public static Map rvsPazUnderBottom(IdLetter idLetter) {
        // Counts up from 1: 1, 2, 3, ...
        Sequence dots = SequencesKt.generateSequence(1, value -> (Integer) value + 1);
        // Keys use this prefix, while the single id in each value uses sPlain.
        String sGeneral = "idGeneral_RVS_PAZ_UNDER_BOTTOM_" + idLetter;
        String sPlain = "idRVS_PAZ_UNDER_BOTTOM_" + idLetter;

        // A null idLetter throws NullPointerException here, after both prefixes were already built
        // with the text null.
        return switch (idLetter) {
            // A gives 30 entries, numbered 1 to 30.
            case A -> MapsKt.toMap(SequencesKt.map(
                SequencesKt.take(dots, 30),
                i -> TuplesKt.to(sGeneral + i, CollectionsKt.listOf(sPlain + i))
            ));

            // E, E_PP and D each give 10 entries, numbered 1 to 10, so the E and E_PP lists zipped
            // in generalIds have equal length.
            case E, E_PP, D -> MapsKt.toMap(SequencesKt.map(
                SequencesKt.take(dots, 10),
                i -> TuplesKt.to(sGeneral + i, CollectionsKt.listOf(sPlain + i))
            ));

            // Only 1, 3, 5 and 8 out of 1 to 10 pass the filter, so BES gives four entries: BES1,
            // BES3, BES5 and BES8.
            case BES -> MapsKt.toMap(SequencesKt.map(
                SequencesKt.filter(SequencesKt.take(dots, 10), i -> CollectionsKt.listOf(new Integer[]{1, 3, 5, 8}).contains(i)),
                i -> TuplesKt.to(sGeneral + i, CollectionsKt.listOf(sPlain + i))
            ));


            // Reached only by an IdLetter constant that has no case above.
            default -> throw new NoWhenBranchMatchedException();
        };
    }

    // Keeps the entries at even positions, or at odd positions when even is false.
    private static Collection filterByIndexParity(Iterable values, boolean even) {
        Collection result = new ArrayList<>();
        // Zero-based position of the current element; position 0 counts as even, so even = true
        // keeps the first element.
        int index = 0;
        for (Object value : values) {
            int next = index + 1;
            // The index goes negative only after passing Integer.MAX_VALUE elements; the call then
            // throws rather than going on with wrong positions.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            // For values [a, b, c, d], even = true keeps a and c, while even = false keeps b and
            // d.
            if ((index % 2 == 0) == even) {
                result.add(value);
            }
            index = next;
        }
        return result;
    }

    // Adds the items of every pair to one list.
    private static ArrayList collectPairItems(Iterable pairs) {
        ArrayList list = new ArrayList<>();
        // Each element must be an Pair, or the cast throws ClassCastException during iteration.
        for (Pair pair : (Iterable<Pair>) pairs) {
            // Appends first and then second, so the zipped pairs (E1, E_PP1) and (E2, E_PP2) come
            // out as E1, E_PP1, E2, E_PP2.
            CollectionsKt.addAll(list, TuplesKt.toList(pair));
        }
        return list;
    }

    /**
     * Same shared-instance rule as getGeneralIds.
     */
    public static Map getRootGroups() {
        return rootGroups;
    }

    /**
     * Returns the shared map itself; changes made by callers persist.
     */
    public static HashMap getProtectSkinIds() {
        return protectSkinIds;
    }

    public static String getPlaceName() {
        return placeName;
    }

    public static String getSheetName() {
        return sheetName;
    }

    public static String getTypeMeasureName() {
        return typeMeasureName;
    }

    /**
     * Returns the array itself, so writing into it changes the values every later caller sees.
     */
    public static double[] getThresholds() {
        return thresholds;
    }

    /**
     * 26 strictly ascending values from 0 to 2500.
     */
    private static final double[] thresholds = new double[]{
        0.000, 0.0075, 0.075, 0.150, 5, 10, 20, 25,
        30, 40, 50, 60, 75, 100, 150, 200, 250, 300, 400,
        500, 600, 750, 1000, 1500, 2000, 2500
    };
}
