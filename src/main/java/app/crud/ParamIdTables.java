package app.crud;

import F3.k_2;
import F3.m_2;
import F3.r_2;

import G3.G_2;
import G3.q_2;

import T3.D_2;

import b4.g_2;
import b4.j_2;

import ch_s.ru.ir2mpro.handmode.models.HMPlace;
import ch_s.ru.ir2mpro.handmode.models.HMSheet;
import ch_s.ru.ir2mpro.handmode.models.HMTypeMeasure;

import app.util.DialogsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public abstract class ParamIdTables {
    /**
     * Name strings are computed once at class load from the model classes, so renaming a model
     * class changes these values.
     */
    private static final String sheetName = DialogsKt.getSimpleClassName(D_2.b(HMSheet.class));
    private static final String placeName = DialogsKt.getSimpleClassName(D_2.b(HMPlace.class));
    private static final String typeMeasureName = DialogsKt.getSimpleClassName(D_2.b(HMTypeMeasure.class));
    /**
     * Maps each general id to the concrete ids it groups. The RVS entries are built by calling
     * rvsPazUnderBottom during static initialisation, which works because that method reads no
     * static fields of this class.
     */
    private static final HashMap generalIds = G_2.k(new m_2[]{
        r_2.a("idGeneral_KIP_SDZ", q_2.l(new String[]{"idKIP_SDZ", "idKIP_SDZ_PP"})),
        r_2.a("idGeneral_KDP", q_2.d("idKDP")),
        r_2.a("idGeneral_KDP_MES", q_2.l(new String[]{"idKDP_MES", "idKDP_MES_PP"})),
        r_2.a("idGeneral_KIP", q_2.l(new String[]{"idKIP", "idKIP_PP"})),
        r_2.a("idGeneral_KIP_P", q_2.l(new String[]{"idKIP_P", "idKIP_P_PP"})),
        r_2.a("idGeneral_KIP_BDRM", q_2.l(new String[]{"idKIP_BDRM", "idKIP_BDRM_PP"})),
        r_2.a("idGeneral_KIP_BSZ", q_2.l(new String[]{"idKIP_BSZ", "idKIP_BSZ_PP"})),
        r_2.a("idGeneral_KIP_R", q_2.l(new String[]{"idKIP_R", "idKIP_R_PP"})),
        r_2.a("idGeneral_KIP_D", q_2.d("idKIP_D")),
        r_2.a("idGeneral_KIP_UZT", q_2.l(new String[]{"idKIP_UZT", "idKIP_UZT_PP"})),
        r_2.a("idGeneral_KIP_PZ", q_2.l(new String[]{"idKIP_PZ", "idKIP_PZ_PP", "idKIP_PZ_PUO"})),
        r_2.a("idGeneral_KIP_SKZ", q_2.l(new String[]{"idKIP_SKZ", "idKIP_SKZ_PP"})),

        r_2.a("idGeneral_KIP_S", q_2.l(new String[]{"idKIP_S", "idKIP_S_PP"})),
        r_2.a("idGeneral_KIP_K", q_2.l(new String[]{"idKIP_K", "idKIP_K_PP"})),
        r_2.a("idGeneral_UZA", q_2.d("idUZA")),
        r_2.a("idGeneral_ZADV", q_2.d("idZADV")),
        r_2.a("idGeneral_VAN", q_2.d("idVAN")),
        r_2.a("idGeneral_MVE", q_2.d("idMVE")),
        r_2.a("idGeneral_SKZ", q_2.l(new String[]{"idSKZ", "idSKZ_VOLT"})),
        r_2.a("idGeneral_POWER_BLOCK", q_2.l(new String[]{"idSKZ_POWER_BLOCK", "idSKZ_POWER_BLOCK_VOLT"})),
        r_2.a("idGeneral_BDRM", q_2.l(new String[]{"idSKZ_BDRM_AMPERE", "idSKZ_BDRM_VOLT", "idSKZ_BDRM"})),
        r_2.a("idGeneral_BSZ", q_2.l(new String[]{"idSKZ_BSZ_AMPERE", "idSKZ_BSZ_VOLT", "idSKZ_BSZ"})),
        r_2.a("idGeneral_SDZ", q_2.d("idSDZ")),
        r_2.a("idGeneral_PROTECT_SKIN_KIP_PZ_F", q_2.l(new String[]{"idPROTECT_SKIN_KIP_PZ_F_BEGIN", "idPROTECT_SKIN_KIP_PZ_F_MES_BEGIN", "idPROTECT_SKIN_KIP_PZ_F_PP_T_BEGIN", "idPROTECT_SKIN_KIP_PZ_F_PP_K_BEGIN", "idPROTECT_SKIN_KIP_PZ_F_PUO_BEGIN", "idPROTECT_SKIN_KIP_PZ_F_END", "idPROTECT_SKIN_KIP_PZ_F_MES_END", "idPROTECT_SKIN_KIP_PZ_F_PP_T_END", "idPROTECT_SKIN_KIP_PZ_F_PP_K_END", "idPROTECT_SKIN_KIP_PZ_F_PUO_END"})),
        r_2.a("idGeneral_PROTECT_SKIN_KIP_P_F", q_2.l(new String[]{"idPROTECT_SKIN_KIP_P_F_BEGIN", "idPROTECT_SKIN_KIP_P_F_MES_BEGIN", "idPROTECT_SKIN_KIP_P_F_PP_T_BEGIN", "idKIP_P_F_PP_K_BEGIN", "idPROTECT_SKIN_KIP_P_F_END", "idPROTECT_SKIN_KIP_P_F_MES_END", "idPROTECT_SKIN_KIP_P_F_PP_T_END", "idKIP_P_F_PP_K_END"})),
        r_2.a("idGeneral_RVS_PAZ_UNDER_BOTTOM_SKZ", q_2.d("idRVS_PAZ_UNDER_BOTTOM_SKZ")),
        r_2.a("idGeneral_RVS_PAZ_UNDER_BOTTOM_A1_ODD", q_2.u(filterByIndexParity(rvsPazUnderBottom(IdLetter.A).values(), true))),
        r_2.a("idGeneral_RVS_PAZ_UNDER_BOTTOM_A2_NO_ODD", q_2.u(filterByIndexParity(rvsPazUnderBottom(IdLetter.A).values(), false))),
        r_2.a("idGeneral_RVS_PAZ_UNDER_BOTTOM_E", q_2.v0(collectPairItems((Iterable) q_2.B0(q_2.u(rvsPazUnderBottom(IdLetter.E).values()), q_2.u(rvsPazUnderBottom(IdLetter.E_PP).values()))))),
        r_2.a("idGeneral_RVS_PAZ_UNDER_BOTTOM_BES", q_2.u(rvsPazUnderBottom(IdLetter.BES).values())),
        r_2.a("idGeneral_RVS_PAZ_UNDER_BOTTOM_D", q_2.u(rvsPazUnderBottom(IdLetter.D).values())),
        r_2.a("idGeneral_PROTECT_SKIN_KIP_PZ_F_KIP_P_F_BE", q_2.l(new String[]{"idPROTECT_SKIN_KIP_PZ_F_BEGIN", "idPROTECT_SKIN_KIP_PZ_F_MES_BEGIN", "idPROTECT_SKIN_KIP_PZ_F_PP_T_BEGIN", "idPROTECT_SKIN_KIP_PZ_F_PP_K_BEGIN", "idPROTECT_SKIN_KIP_PZ_F_PUO_BEGIN", "idPROTECT_SKIN_KIP_P_F_END", "idPROTECT_SKIN_KIP_P_F_MES_END", "idPROTECT_SKIN_KIP_P_F_PP_T_END", "idKIP_P_F_PP_K_END"})),
        r_2.a("idGeneral_PROTECT_SKIN_KIP_PZ_F_KIP_P_F_EB", q_2.l(new String[]{"idPROTECT_SKIN_KIP_P_F_BEGIN", "idPROTECT_SKIN_KIP_P_F_MES_BEGIN", "idPROTECT_SKIN_KIP_P_F_PP_T_BEGIN", "idKIP_P_F_PP_K_BEGIN", "idPROTECT_SKIN_KIP_PZ_F_END", "idPROTECT_SKIN_KIP_PZ_F_MES_END", "idPROTECT_SKIN_KIP_PZ_F_PP_T_END", "idPROTECT_SKIN_KIP_PZ_F_PP_K_END", "idPROTECT_SKIN_KIP_PZ_F_PUO_END"})),
    });
    /**
     * Every id listed under a root should also be a key in generalIds, so a root can be expanded
     * to its concrete ids.
     */
    private static final Map rootGroups = G_2.m(
        r_2.a("idRootKIP", q_2.l(new String[]{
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
        r_2.a("idRootSKZ", q_2.l(new String[]{
            "idGeneral_SKZ",
            "idGeneral_BDRM",
            "idGeneral_BSZ",
            "idGeneral_POWER_BLOCK"
        })),
        r_2.a("idRootPROTECT_SKIN", q_2.l(new String[]{
            "idGeneral_PROTECT_SKIN_KIP_PZ_F",
            "idGeneral_PROTECT_SKIN_KIP_P_F",
            "idGeneral_PROTECT_SKIN_KIP_PZ_F_KIP_P_F_BE",
            "idGeneral_PROTECT_SKIN_KIP_PZ_F_KIP_P_F_EB"
        })),
        r_2.a("idRootRVS_PAZ_UNDER_BOTTOM", q_2.l(new String[]{
            "idGeneral_RVS_PAZ_UNDER_BOTTOM_SKZ",
            "idGeneral_RVS_PAZ_UNDER_BOTTOM_A1_ODD",
            "idGeneral_RVS_PAZ_UNDER_BOTTOM_A2_NO_ODD",
            "idGeneral_RVS_PAZ_UNDER_BOTTOM_E",
            "idGeneral_RVS_PAZ_UNDER_BOTTOM_BES",
            "idGeneral_RVS_PAZ_UNDER_BOTTOM_D"
        }))
    );
    /**
     * Some keys here, such as idGeneral_KIP_PZ, also appear in generalIds but with shorter id
     * lists, so the two maps are not interchangeable.
     */
    private static final HashMap protectSkinIds = G_2.k(new m_2[]{
        r_2.a("idGeneral_KIP_PZ", q_2.l(new String[]{"idKIP_PZ", "idKIP_PZ_PP"})),
        r_2.a("idGeneral_BDRM", q_2.d("idSKZ_BDRM")),
        r_2.a("idGeneral_BSZ", q_2.d("idSKZ_BSZ")),
        r_2.a("idGeneral_PROTECT_SKIN_KIP_PZ_F_BEGIN", q_2.l(new String[]{"idPROTECT_SKIN_KIP_PZ_F_BEGIN", "idPROTECT_SKIN_KIP_PZ_F_MES_BEGIN", "idPROTECT_SKIN_KIP_PZ_F_PP_T_BEGIN"})),
        r_2.a("idGeneral_PROTECT_SKIN_KIP_PZ_F_END", q_2.l(new String[]{"idPROTECT_SKIN_KIP_PZ_F_END", "idPROTECT_SKIN_KIP_PZ_F_MES_END", "idPROTECT_SKIN_KIP_PZ_F_PP_T_END"})),
        r_2.a("idGeneral_PROTECT_SKIN_KIP_P_F_BEGIN", q_2.l(new String[]{"idPROTECT_SKIN_KIP_P_F_BEGIN", "idPROTECT_SKIN_KIP_P_F_MES_BEGIN", "idPROTECT_SKIN_KIP_P_F_PP_T_BEGIN"})),
        r_2.a("idGeneral_PROTECT_SKIN_KIP_P_F_END", q_2.l(new String[]{"idPROTECT_SKIN_KIP_P_F_END", "idPROTECT_SKIN_KIP_P_F_MES_END", "idPROTECT_SKIN_KIP_P_F_PP_T_END"})),
    });

    /**
     * Returns the same shared instance on every call, so changes made through it are seen by every
     * caller.
     */
    public static HashMap getGeneralIds() {
        return generalIds;
    }

    /**
     * Builds numbered id pairs for one letter. For A and i = 1, the key is
     * "idGeneral_RVS_PAZ_UNDER_BOTTOM_A1" and the id is "idRVS_PAZ_UNDER_BOTTOM_A1"; the enum
     * constant name is part of each string.
     */
    public static Map rvsPazUnderBottom(IdLetter idLetter) {
        // Counts up from 1: 1, 2, 3, ...
        g_2 dots = j_2.j(1, value -> (Integer) value + 1);
        String sGeneral = "idGeneral_RVS_PAZ_UNDER_BOTTOM_" + idLetter;
        String sPlain = "idRVS_PAZ_UNDER_BOTTOM_" + idLetter;

        return switch (idLetter) {
            // A gives numbers 1 to 30.
            case A -> G_2.u(j_2.t(
                j_2.u(dots, 30),
                i -> r_2.a(sGeneral + i, q_2.d(sPlain + i))
            ));

            // E, E_PP and D each give numbers 1 to 10.
            case E, E_PP, D -> G_2.u(j_2.t(
                j_2.u(dots, 10),
                i -> r_2.a(sGeneral + i, q_2.d(sPlain + i))
            ));

            // BES keeps only 1, 3, 5 and 8 out of 1 to 10, so it yields four entries.
            case BES -> G_2.u(j_2.t(
                j_2.o(j_2.u(dots, 10), i -> q_2.l(new Integer[]{1, 3, 5, 8}).contains(i)),
                i -> r_2.a(sGeneral + i, q_2.d(sPlain + i))
            ));


            // Every current IdLetter constant has a case above, so this branch is reached only if
            // a new constant is added without a case here.
            default -> throw new k_2();
        };
    }

    // Keeps the entries at even positions, or at odd positions when even is false.
    private static Collection filterByIndexParity(Iterable values, boolean even) {
        Collection result = new ArrayList<>();
        // Positions count from 0, so even = true keeps the 1st, 3rd, 5th… items, and even = false
        // keeps the 2nd, 4th… items.
        int index = 0;
        for (Object value : values) {
            int next = index + 1;
            // A negative index can occur only after the int counter has overflowed.
            if (index < 0) {
                q_2.r();
            }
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
        // Each element must be an m_2, or the cast throws ClassCastException during iteration.
        for (m_2 pair : (Iterable<m_2>) pairs) {
            q_2.y(list, r_2.b(pair));
        }
        return list;
    }

    /**
     * Returns the same shared instance on every call.
     */
    public static Map getRootGroups() {
        return rootGroups;
    }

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
     * Returns the array itself rather than a copy, so writing to it changes the thresholds for
     * every caller.
     */
    public static double[] getThresholds() {
        return thresholds;
    }

    /**
     * The values are in ascending order from 0 to 2500. This field is declared after the getter,
     * which is fine because the getter runs only after class initialisation has finished.
     */
    private static final double[] thresholds = new double[]{
        0.000, 0.0075, 0.075, 0.150, 5, 10, 20, 25,
        30, 40, 50, 60, 75, 100, 150, 200, 250, 300, 400,
        500, 600, 750, 1000, 1500, 2000, 2500
    };
}
