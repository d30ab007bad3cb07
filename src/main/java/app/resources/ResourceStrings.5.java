package app.resources;

import F3.m_2;
import F3.r_2;

import G3.G_2;
import G3.q_2;

import app.crud.IdLetter;
import app.crud.ParamIdTables;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface ResourceStrings {
    abstract class Messages {
        // Maps each measurement id to its title, description and terminal wiring lines.
        private static Map buildMeasurementTypes(ResourceStrings strings) {
            // The array length must stay one more than the highest index filled below (60), so
            // adding or removing a fixed entry means changing this size too.
            m_2[] pairArr = new m_2[61];
            // Each value is a three-string list in a fixed order: title, description, then wiring
            // lines separated by "\n". Each wiring line is "terminal - role", and "3,5" names a
            // terminal pair.
            pairArr[0] = r_2.a("idKIP_SDZ", q_2.l(new String[]{"КИП СДЗ", "Измерение \"Тр-земля\", проверка МЭС на КИП СДЗ", "1 - Измерительный вывод трубопровода\n2 - Медносульфатный электрод (стационарный)\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[1] = r_2.a("idKIP_SDZ_PP", q_2.l(new String[]{"КИП СДЗ (ПП)", "Измерение поляризационного потенциала на КИП СДЗ", "1 - Измерительный вывод трубопровода\n2 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[2] = r_2.a("idKDP", q_2.l(new String[]{"КДП", "Измерение \"Тр-земля\"", "1 - Измерительный вывод трубопровода\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[3] = r_2.a("idKDP_MES", q_2.l(new String[]{"КДП с МЭС", "Измерение \"Тр-земля\", проверка МЭС", "1 - Измерительный вывод трубопровода\n2 - Медносульфатный электрод (стационарный)\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[4] = r_2.a("idKDP_MES_PP", q_2.l(new String[]{"КДП с МЭС (ПП)", "Измерение поляризационного потенциала на КДП с МЭС", "1 - Измерительный вывод трубопровода\n2 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[5] = r_2.a("idKIP", q_2.l(new String[]{"КИП", "Измерение \"Тр-земля\", проверка МЭС", "1 - Измерительный вывод трубопровода\n2 - Медносульфатный электрод (стационарный)\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[6] = r_2.a("idKIP_PP", q_2.l(new String[]{"КИП (ПП)", "Измерение поляризационного потенциала", "1 - Измерительный вывод трубопровода\n2 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[7] = r_2.a("idKIP_P", q_2.l(new String[]{"КИП П", "Измерение \"Тр-земля\", проверка МЭС", "1 - Измерительный вывод трубопровода\n2 - Медносульфатный электрод (стационарный)\n3,5 - Токовый шунт БСЗ (БДРМ)\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[8] = r_2.a("idKIP_P_PP", q_2.l(new String[]{"КИП П (ПП)", "Измерение поляризационного потенциала", "1 - Измерительный вывод трубопровода\n2 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[9] = r_2.a("idKIP_BDRM", q_2.l(new String[]{"КИП с БДРМ", "Измерение \"Тр-земля\", проверка МЭС и Ток", "1 - Измерительный вывод трубопровода\n2 - Медносульфатный электрод (стационарный)\n3,5 - Токовый шунт БСЗ (БДРМ)\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[10] = r_2.a("idKIP_BDRM_PP", q_2.l(new String[]{"КИП с БДРМ (ПП)", "Измерение поляризационного потенциала", "1 - Измерительный вывод трубопровода\n2 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[11] = r_2.a("idKIP_BSZ", q_2.l(new String[]{"КИП с БСЗ", "Измерение \"Тр-земля\", проверка МЭС и Ток", "1 - Измерительный вывод трубопровода\n2 - Медносульфатный электрод (стационарный)\n3,5 - Токовый шунт БСЗ (БДРМ)\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[12] = r_2.a("idKIP_BSZ_PP", q_2.l(new String[]{"КИП С БСЗ (ПП)", "Измерение поляризационного потенциала", "1 - Измерительный вывод трубопровода\n2 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[13] = r_2.a("idKIP_R", q_2.l(new String[]{"КИП Р", "Измерение \"Тр-земля\", проверка МЭС", "1 - Измерительный вывод трубопровода\n2 - Медносульфатный электрод (стационарный)\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[14] = r_2.a("idKIP_R_PP", q_2.l(new String[]{"КИП Р (ПП)", "Измерение поляризационного потенциала", "1 - Измерительный вывод трубопровода\n2 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[15] = r_2.a("idKIP_D", q_2.l(new String[]{"КИП Д", "Измерение \"Тр-земля\"", "1 - Измерительный вывод трубопровода\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[16] = r_2.a("idKIP_UZT", q_2.l(new String[]{"КИП УЗТ", "Измерение \"Тр-земля\", проверка МЭС", "1 - Измерительный вывод трубопровода\n2 - Медносульфатный электрод (стационарный)\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[17] = r_2.a("idKIP_UZT_PP", q_2.l(new String[]{"КИП УЗТ (ПП)", "Измерение поляризационного потенциала", "1 - Измерительный вывод трубопровода\n2 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[18] = r_2.a("idKIP_PZ", q_2.l(new String[]{"КИП с ПЗ", "Измерение \"Сооруж.-земля\", проверка МЭС и ток ПЗ", "1 - Измерительный вывод сооружения\n2 - Медносульфатный электрод (стационарный)\n3,5 - Измерительный токовый шунт \n4 - Медносульфатный электрод (переносной)"}));
            pairArr[19] = r_2.a("idKIP_PZ_PP", q_2.l(new String[]{"КИП с ПЗ (ПП)", "Измерение поляризационного потенциала на КИП с ПЗ", "1 - Измерительный вывод трубопровода\n2 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[20] = r_2.a("idKIP_PZ_PUO", q_2.l(new String[]{"ПЗ - отключена", "Измерение естественного потенциала сооружения и потенциала протектора", "1 - Измерительный вывод  сооружения\n2 - Измерительный вывод  протекторной защиты\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[21] = r_2.a("idKIP_S", q_2.l(new String[]{"КИП С", "Измерение \"Тр-земля\", проверка МЭС", "1 - Измерительный вывод трубопровода\n2 - Медносульфатный электрод (стационарный)\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[22] = r_2.a("idKIP_S_PP", q_2.l(new String[]{"КИП С (ПП)", "Измерение поляризационного потенциала", "1 - Измерительный вывод трубопровода\n2 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[23] = r_2.a("idKIP_K", q_2.l(new String[]{"КИП К", "Измерение \"Тр-земля\", проверка МЭС", "1 - Измерительный вывод трубопровода\n2 - Медносульфатный электрод (стационарный)\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[24] = r_2.a("idKIP_K_PP", q_2.l(new String[]{"КИП К (ПП)", "Измерение поляризационного потенциала", "1 - Измерительный вывод трубопровода\n2 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[25] = r_2.a("idKIP_SKZ", q_2.l(new String[]{"КИП СКЗ", "Измерение \"Тр-земля\", проверка МЭС на КИП СКЗ", "1 - Измерительный вывод трубопровода\n2 - Медносульфатный электрод (стационарный)\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[26] = r_2.a("idKIP_SKZ_PP", q_2.l(new String[]{"КИП СКЗ (ПП)", "Измерение поляризационного потенциала на КИП СКЗ", "1 - Измерительный вывод трубопровода\n2 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[27] = r_2.a("idUZA", q_2.l(new String[]{"УЗА", "Измерение \"Тр-земля\" на узле запорной арматуры", "1 - Измерительный вывод трубопровода\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[28] = r_2.a("idZADV", q_2.l(new String[]{"ЗАДВ", "Измерение \"Тр-земля\" на задвижке", "1 - Измерительный вывод трубопровода\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[29] = r_2.a("idVAN", q_2.l(new String[]{"ВАН", "Измерение \"Тр-земля\" на вантузе", "1 - Измерительный вывод трубопровода\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[30] = r_2.a("idMVE", q_2.l(new String[]{"МВЭ", "Измерение \"Тр-земля\" методом выносного электрода", "1 - Измерительный вывод трубопровода\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[31] = r_2.a("idSKZ", q_2.l(new String[]{"СКЗ", "1.1 Измерение \"Тр-земля\" и \"Ток\"", "1 - Измерительный вывод трубопровода\n3,5 - Токовый шунт СКЗ\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[32] = r_2.a("idSKZ_VOLT", q_2.l(new String[]{"СКЗ", "1.2. Измерение \"Напряжение\"", "1 - Анод СКЗ\n4 - Катод СКЗ"}));
            pairArr[33] = r_2.a("idSKZ_POWER_BLOCK", q_2.l(new String[]{"СКЗ (силовой блок)", "1.1 Измерение \"Тр-земля\" и \"Ток\"", "1 - Измерительный вывод трубопровода\n3,5 - Токовый шунт СКЗ\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[34] = r_2.a("idSKZ_POWER_BLOCK_VOLT", q_2.l(new String[]{"СКЗ (силовой блок)", "1.2. Измерение \"Напряжение\"", "1 - Анод СКЗ\n4 - Катод СКЗ"}));
            pairArr[35] = r_2.a("idSKZ_BDRM_AMPERE", q_2.l(new String[]{"СКЗ БДРМ", "1.1 Измерение \"Тр-земля\" и \"Ток\"", "1 - Измерительный вывод трубопровода\n3,5 - Токовый шунт СКЗ\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[36] = r_2.a("idSKZ_BDRM_VOLT", q_2.l(new String[]{"СКЗ БДРМ", "1.2. Измерение \"Напряжение\"", "1 - Анод СКЗ\n4 - Катод СКЗ"}));
            pairArr[37] = r_2.a("idSKZ_BDRM", q_2.l(new String[]{"СКЗ БДРМ", "1.3 Измерение \"Ток защиты БДРМ\"", "3,5 - Токовый шунт БДРМ"}));
            pairArr[38] = r_2.a("idSKZ_BSZ_AMPERE", q_2.l(new String[]{"СКЗ БСЗ", "1.1 Измерение \"Тр-земля\" и \"Ток\"", "1 - Измерительный вывод трубопровода\n3,5 - Токовый шунт СКЗ\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[39] = r_2.a("idSKZ_BSZ_VOLT", q_2.l(new String[]{"СКЗ БСЗ", "1.2. Измерение \"Напряжение\"", "1 - Анод СКЗ\n4 - Катод СКЗ"}));
            pairArr[40] = r_2.a("idSKZ_BSZ", q_2.l(new String[]{"СКЗ БСЗ", "1.3 Измерение \"Ток защиты БСЗ\"", "3,5 - Токовый шунт БСЗ"}));
            pairArr[41] = r_2.a("idSDZ", q_2.l(new String[]{"СДЗ", "Измерение \"Рельс-земля\", \"Тр-земля\" и Ток", "1 - Измерительный вывод \"Рельс\"\n2 - Измерительный вывод трубопровода\n3,5 - Токовый шунт СДЗ\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[42] = r_2.a("idPROTECT_SKIN_KIP_PZ_F_END", q_2.l(new String[]{"КИП ПЗ Ф в конце кожуха", "1.1 Измерение потенциала трубы, кожуха и тока протекторной защиты", "1 - Измерительный вывод трубопровода\n2 - Измерительный вывод защитный кожух\n3,5 - Измерительный токовый шунт \n4 - Медносульфатный электрод (переносной)"}));
            pairArr[43] = r_2.a("idPROTECT_SKIN_KIP_PZ_F_MES_END", q_2.l(new String[]{"КИП ПЗ Ф в конце кожуха", "1.2 Проверка МЭС", "2 - Медносульфатный электрод (стационарный)\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[44] = r_2.a("idPROTECT_SKIN_KIP_PZ_F_PP_T_END", q_2.l(new String[]{"КИП ПЗ Ф в конце кожуха", "1.3 Измерение поляризационного потенциала трубопровода", "1 - Измерительный вывод трубопровода\n2 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[45] = r_2.a("idPROTECT_SKIN_KIP_PZ_F_PP_K_END", q_2.l(new String[]{"КИП ПЗ Ф в конце кожуха", "1.4 Измерение поляризационного потенциала кожуха", "1 - Измерительный вывод защитного кожуха\n2 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[46] = r_2.a("idPROTECT_SKIN_KIP_PZ_F_PUO_END", q_2.l(new String[]{"КИП в конце кожуха, ПЗ - отключена", "Измерение естественного потенциала кожуха и потенциала протектора", "1 - Измерительный вывод защитный кожух\n2 - Измерительный вывод протекторной защиты\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[47] = r_2.a("idPROTECT_SKIN_KIP_PZ_F_BEGIN", q_2.l(new String[]{"КИП ПЗ Ф в начале кожуха", "1.1 Измерение \"Тр-земля\", \"Кожух-земля\" и ток ПЗ", "1 - Измерительный вывод трубопровода\n2 - Измерительный вывод защитный кожух\n3,5 - Измерительный токовый шунт \n4 - Медносульфатный электрод (переносной)"}));
            pairArr[48] = r_2.a("idPROTECT_SKIN_KIP_PZ_F_MES_BEGIN", q_2.l(new String[]{"КИП ПЗ Ф в начале кожуха", "1.2 Проверка МЭС", "2 - Медносульфатный электрод (стационарный)\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[49] = r_2.a("idPROTECT_SKIN_KIP_PZ_F_PP_T_BEGIN", q_2.l(new String[]{"КИП ПЗ Ф в начале кожуха", "1.3 Измерение поляризационного потенциала трубопровода", "1 - Измерительный вывод трубопровода\n2 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[50] = r_2.a("idPROTECT_SKIN_KIP_PZ_F_PP_K_BEGIN", q_2.l(new String[]{"КИП ПЗ Ф в начале кожуха", "1.4 Измерение поляризационного потенциала кожуха", "1 - Измерительный вывод защитного кожуха\n2 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[51] = r_2.a("idPROTECT_SKIN_KIP_PZ_F_PUO_BEGIN", q_2.l(new String[]{"Измерение при отключенной протекторной защите в начале", "Измерение естественного потенциала кожуха и потенциала протектора", "1 - Измерительный вывод защитный кожух\n2 - Измерительный вывод протекторной защиты\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[52] = r_2.a("idPROTECT_SKIN_KIP_P_F_BEGIN", q_2.l(new String[]{"КИП П Ф в начале", " 1.1 Измерение \"Тр-земля\", \"Кожух-земля\"", "1 - Измерительный вывод трубопровода\n2 - Измерительный вывод защитный кожух\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[53] = r_2.a("idPROTECT_SKIN_KIP_P_F_MES_BEGIN", q_2.l(new String[]{"КИП П Ф в начале", "1.2 Проверка МЭС", "2 - Медносульфатный электрод (стационарный)\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[54] = r_2.a("idPROTECT_SKIN_KIP_P_F_PP_T_BEGIN", q_2.l(new String[]{"КИП П Ф в начале", "1.3 Измерение поляризационного потенциала трубопровода", "1 - Измерительный вывод трубопровода\n2 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[55] = r_2.a("idKIP_P_F_PP_K_BEGIN", q_2.l(new String[]{"КИП П Ф в начале", "1.4 Измерение поляризационного потенциала кожуха", "1 - Измерительный вывод защитного кожуха\n2 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[56] = r_2.a("idPROTECT_SKIN_KIP_P_F_END", q_2.l(new String[]{"КИП П Ф в конце", "1.1 Измерение \"Тр-земля\", \"Кожух-земля\"", "1 - Измерительный вывод трубопровода\n2 - Измерительный вывод защитный кожух\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[57] = r_2.a("idPROTECT_SKIN_KIP_P_F_MES_END", q_2.l(new String[]{"КИП П Ф в конце", "1.2 Проверка МЭС", "2 - Медносульфатный электрод (стационарный)\n4 - Медносульфатный электрод (переносной)"}));
            pairArr[58] = r_2.a("idPROTECT_SKIN_KIP_P_F_PP_T_END", q_2.l(new String[]{"КИП П Ф в конце", "1.3 Измерение поляризационного потенциала трубопровода", "1 - Измерительный вывод трубопровода\n2 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[59] = r_2.a("idKIP_P_F_PP_K_END", q_2.l(new String[]{"КИП П Ф в конце", "1.4 Измерение поляризационного потенциала кожуха", "1 - Измерительный вывод защитного кожуха\n2 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"}));
            pairArr[60] = r_2.a("idRVS_PAZ_UNDER_BOTTOM_SKZ", q_2.l(new String[]{"СКЗ", "Измерение \"Напряжение\" и \"Ток\"", "1 - Анод СКЗ\n4 - Катод СКЗ\n3,5 - Токовый шунт СКЗ"}));
            // The fixed table is built first. Every batch below is derived from
            // ParamIdTables.rvsPazUnderBottom and merged on top of the result of the previous
            // step.
            HashMap hashMapOf = G_2.k(pairArr);
            // Both this batch and the one at 95 read the IdLetter.A table and build keys the same
            // way. The A ids therefore get two candidate values, and which text a lookup returns
            // depends on the merge at 107.
            Iterable asIterable = G_2.B(ParamIdTables.rvsPazUnderBottom(IdLetter.A));
            // The second argument, 16, is a fixed lower bound on the value used as the initial
            // capacity below.
            int coerceAtLeast = Z3.i_2.c(G_2.d(q_2.s(asIterable, 10)), 16);
            LinkedHashMap destination = new LinkedHashMap(coerceAtLeast);
            for (m_2 pair : (Iterable<m_2>) asIterable) {
                // Every A id gets the same BES description, with label "БЭС1-4" for the whole
                // range. Only the key varies, taken from the second element of each source pair as
                // a List.
                m_2 entry = new m_2(q_2.T((List) pair.h()), q_2.l(new String[]{"Измерение \"сооружения-земля\" относительно БЭС", "БЭС1-4", "1 - Измерительный вывод сооружения\n4 - БЭС (стационарный)"}));
                destination.put(entry.g(), entry.h());
            }
            Map plus = G_2.q(hashMapOf, destination);
            Iterable asIterable2 = G_2.B(ParamIdTables.rvsPazUnderBottom(IdLetter.A));
            // The list is presized from the source so that each batch holds exactly one entry per
            // source pair.
            Collection arrayList = new ArrayList(q_2.s(asIterable2, 10));
            int i = 0;
            for (Object t : asIterable2) {
                // Labels are 1-based: the first source pair becomes "А1", the second "А2", and so
                // on, while i itself stays 0-based.
                int i2 = i + 1;
                // This branch runs only if the counter has wrapped past Integer.MAX_VALUE, which
                // needs more source pairs than an int can count.
                if (i < 0) {
                    q_2.r();
                }
                m_2 pair2 = (m_2) t;
                arrayList.add(new m_2(q_2.T((List) pair2.h()), q_2.l(new String[]{"Измерение \"Ток на ПАЗ\"", "А" + i2, "3,5 - Токовый шунт ПАЗ"})));
                i = i2;
            }
            // The A current entries use the shunt terminals 3,5 only, unlike the BES batch at 91,
            // which wires terminals 1 and 4.
            Map plus2 = G_2.p(plus, arrayList);
            // The E batch numbers its labels from 1 in source order, so a third E pair gets "Э3".
            // Reordering the E table renumbers the labels.
            Iterable asIterable3 = G_2.B(ParamIdTables.rvsPazUnderBottom(IdLetter.E));
            Collection arrayList2 = new ArrayList(q_2.s(asIterable3, 10));
            int i3 = 0;
            for (Object t2 : asIterable3) {
                int i4 = i3 + 1;
                if (i3 < 0) {
                    q_2.r();
                }
                m_2 pair3 = (m_2) t2;
                arrayList2.add(new m_2(q_2.T((List) pair3.h()), q_2.l(new String[]{"Измерение \"резервуар-земля\"", "Э" + i4, "1 - Измерительный вывод сооружения\n4 - Медносульфатный электрод (стационарный)"})));
                i3 = i4;
            }
            Map plus3 = G_2.p(plus2, arrayList2);
            // The E_PP labels reuse the "Э" prefix with a " (ПП)" suffix. The first entry is
            // therefore "Э1 (ПП)", distinct in text from the plain E labels but not in number.
            Iterable asIterable4 = G_2.B(ParamIdTables.rvsPazUnderBottom(IdLetter.E_PP));
            Collection arrayList3 = new ArrayList(q_2.s(asIterable4, 10));
            int i5 = 0;
            for (Object t3 : asIterable4) {
                int i6 = i5 + 1;
                if (i5 < 0) {
                    q_2.r();
                }
                m_2 pair4 = (m_2) t3;
                arrayList3.add(new m_2(q_2.T((List) pair4.h()), q_2.l(new String[]{"Измерение поляризационного потенциала", "Э" + i6 + " (ПП)", "1 - Измерительный вывод сооружения\n2 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"})));
                i5 = i6;
            }
            Map plus4 = G_2.p(plus3, arrayList3);
            // The D entries wire terminal 1 to an auxiliary electrode rather than to a structure
            // lead, matching their description of natural potential.
            Iterable asIterable5 = G_2.B(ParamIdTables.rvsPazUnderBottom(IdLetter.D));
            Collection arrayList4 = new ArrayList(q_2.s(asIterable5, 10));
            int i7 = 0;
            for (Object t4 : asIterable5) {
                int i8 = i7 + 1;
                if (i7 < 0) {
                    q_2.r();
                }
                m_2 pair5 = (m_2) t4;
                arrayList4.add(new m_2(q_2.T((List) pair5.h()), q_2.l(new String[]{"Измерение \"Естественный потенциал сооружения\"", "Д" + i8, "1 - Вспомогательный электрод (стационарный)\n4 - Медносульфатный электрод (стационарный)"})));
                i7 = i8;
            }
            Map plus5 = G_2.p(plus4, arrayList4);
            // The BES batch does not number its labels by position. The electrode number comes
            // from the mapping below, so a fifth or later BES pair gets "БЭС0".
            Iterable asIterable6 = G_2.B(ParamIdTables.rvsPazUnderBottom(IdLetter.BES));
            Collection arrayList5 = new ArrayList(q_2.s(asIterable6, 10));
            int i9 = 0;
            for (Object t5 : asIterable6) {
                int i10 = i9 + 1;
                if (i9 < 0) {
                    q_2.r();
                }
                // Electrode numbers 1, 3, 5, 8 for the first four entries, 0 for the rest
                int i11 = 1;
                if (i9 != 0) {
                    i11 = i9 != 1 ? i9 != 2 ? i9 != 3 ? 0 : 8 : 5 : 3;
                }
                m_2 pair6 = (m_2) t5;
                // If the BES table has more than four pairs, several entries share the label
                // "БЭС0" while keeping distinct keys.
                arrayList5.add(new m_2(q_2.T((List) pair6.h()), q_2.l(new String[]{"Измерение \"сооружения-земля\" относительно БЭС", "БЭС" + i11, "1 - Измерительный вывод сооружения\n4 - БЭС (стационарный)"})));
                i9 = i10;
            }
            // The returned map is the fixed table plus the A, A current, E, E_PP, D and BES
            // batches, merged in that order.
            return G_2.p(plus5, arrayList5);
        }
    }
}
