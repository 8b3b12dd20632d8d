/*
 * Declares tracking event codes as compile-time string constants, grouped into nested singleton
 * objects by area: app, login and registration, global, common, live, video and family. There are
 * no methods and no state. Callers reference a constant by its qualified name, such as
 * EventPointConstants.LiveEvent.L0101, and the compiler copies its string into the calling code.
 * Most values repeat their own name, so the name read at a call site matches the string the caller
 * receives. Longer codes mostly extend a shorter sibling by two digits, as A040301 follows A0403,
 * but values range from three to eleven characters.
 */
package com.quarenia.common.constants

/**
 * 埋点事件常量
 */
object EventPointConstants {
    /**
     * 应用
     */
    object AppEvent {
        /**
         * AppEvent codes use the GA and Z prefixes. GA0001 and GA0002 share their leading G with
         * GlobalEvent codes, so the second letter, not the first, separates the two groups.
         */
        const val GA0001 = "GA0001"
        const val GA0002 = "GA0002"
        /**
         * Z0101 through Z0107 run without a gap, and each value equals its name.
         */
        const val Z0101 = "Z0101"
        const val Z0102 = "Z0102"
        const val Z0103 = "Z0103"
        const val Z0104 = "Z0104"
        const val Z0105 = "Z0105"
        const val Z0106 = "Z0106"
        const val Z0107 = "Z0107"
    }

    /**
     * 登录注册
     */
    object LoginEvent {
        /**
         * S0101 to S0105 open the login group. Each is a const, so it can serve directly as a when
         * branch or as an annotation argument in calling code.
         */
        const val S0101 = "S0101"
        const val S0102 = "S0102"
        const val S0103 = "S0103"
        const val S0104 = "S0104"
        const val S0105 = "S0105"

        /**
         * Deprecated with an empty message at the default warning level. Existing callers still
         * compile but get a warning with no guidance, and the value itself stays available and
         * unchanged.
         */
        @Deprecated("")
        const val S0201 = "S0201"
        @Deprecated("")
        const val S0202 = "S0202"
        /**
         * S0203 carries no deprecation, although S0201 and S0202 before it do.
         */
        const val S0203 = "S0203"
        /**
         * Of the six codes in the S0203xx run, only S020303 has no deprecation, so callers using
         * any of the other five see compiler warnings.
         */
        @Deprecated("")
        const val S020301 = "S020301"
        @Deprecated("")
        const val S020302 = "S20302"
        const val S020303 = "S20303"
        @Deprecated("")
        const val S020304 = "S20304"
        @Deprecated("")
        const val S020305 = "S20305"
        @Deprecated("")
        const val S020306 = "S20306"
        /**
         * S0204 through S0206 and S0301 carry no annotation, so using them produces no warning.
         */
        const val S0204 = "S0204"
        const val S0205 = "S0205"
        const val S0206 = "S0206"
        const val S0301 = "S0301"

    }

    /**
     * 全局
     */
    object GlobalEvent {
        /**
         * Every GlobalEvent value starts with G followed by digits. The four G0104 codes are seven
         * characters while their neighbours are five, so code that slices or compares these
         * strings must not assume a fixed length.
         */
        const val G0101 = "G0101"
        const val G0102 = "G0102"
        const val G0103 = "G0103"
        const val G010401 = "G010401"
        const val G010402 = "G010402"
        const val G010403 = "G010403"
        const val G010404 = "G010404"
        const val G0105 = "G0105"
    }

    /**
     * 通用
     */
    object CommonEvent {
        /**
         * A01 is a three-character code, and A0100 to A0105 begin with it. The same pairing holds
         * for A02, A03, A04 and A05 with their followers; for example "A0401".startsWith("A04") is
         * true.
         */
        const val A01 = "A01"
        const val A0100 = "A0100"
        const val A0101 = "A0101"
        const val A0102 = "A0102"
        const val A0103 = "A0103"
        const val A0104 = "A0104"
        const val A0105 = "A0105"
        const val A02 = "A02"
        const val A0201 = "A0201"
        const val A0202 = "A0202"
        const val A0203 = "A0203"
        const val A0204 = "A0204"
        const val A0205 = "A0205"
        const val A0206 = "A0206"
        const val A03 = "A03"
        const val A0301 = "A0301"
        const val A0302 = "A0302"
        const val A0303 = "A0303"
        const val A0304 = "A0304"
        const val A0305 = "A0305"
        const val A0306 = "A0306"
        const val A0307 = "A0307"
        const val A0308 = "A0308"
        const val A0309 = "A0309"
        const val A0310 = "A0310"
        const val A04 = "A04"
        const val A0401 = "A0401"
        const val A0402 = "A0402"
        const val A0403 = "A0403"
        /**
         * A040301 and A040302 extend A0403 by two digits, the same step used under A0404, A0407,
         * A0408 and A0424.
         */
        const val A040301 = "A040301"
        const val A040302 = "A040302"
        const val A0404 = "A0404"
        const val A040401 = "A040401"
        const val A040402 = "A040402"
        const val A040403 = "A040403"
        const val A040404 = "A040404"
        const val A040405 = "A040405"
        const val A0405 = "A0405"
        const val A0406 = "A0406"
        const val A0407 = "A0407"
        const val A040701 = "A040701"
        const val A040702 = "A040702"
        const val A040703 = "A040703"
        const val A040704 = "A040704"
        const val A040705 = "A040705"
        const val A040706 = "A040706"
        const val A040707 = "A040707"
        const val A040708 = "A040708"
        const val A0408 = "A0408"
        const val A040801 = "A040801"
        const val A040802 = "A040802"
        const val A0409 = "A0409"
        const val A0410 = "A0410"
        const val A0411 = "A0411"
        const val A0412 = "A0412"
        const val A0413 = "A0413"
        const val A0414 = "A0414"
        const val A0415 = "A0415"
        const val A0416 = "A0416"
        const val A0417 = "A0417"
        const val A0418 = "A0418"
        const val A0419 = "A0419"
        const val A0420 = "A0420"
        const val A0421 = "A0421"
        const val A0422 = "A0422"
        const val A0423 = "A0423"
        const val A0424 = "A0424"
        const val A042401 = "A042401"
        const val A042402 = "A042402"
        const val A042403 = "A042403"
        const val A05 = "A05"
        const val A0501 = "A0501"
        const val A0502 = "A0502"
        const val A0503 = "A0503"
        const val A0504 = "A0504"
        /**
         * A06010 to A06017 add a single digit to A0601, which makes them six-character values
         * among the five-character A06 codes.
         */
        const val A0601 = "A0601"
        const val A06010 = "A06010"
        const val A06011 = "A06011"
        const val A06012 = "A06012"
        const val A06013 = "A06013"
        const val A06014 = "A06014"
        const val A06015 = "A06015"
        const val A06016 = "A06016"
        const val A06017 = "A06017"
        const val A0602 = "A0602"
        const val A0603 = "A0603"
        const val A0604 = "A0604"
        const val A0605 = "A0605"
        const val A0606 = "A0606"
        const val A0607 = "A0607"
        const val A0608 = "A0608"
        const val A0609 = "A0609"
        const val A0701 = "A0701"
        const val A0702 = "A0702"
        const val A0703 = "A0703"
        const val A0704 = "A0704"
        const val A0705 = "A0705"
        const val A0706 = "A0706"
        /**
         * A070601 to A070605 begin with A0706 and keep the two-digit extension.
         */
        const val A070601 = "A070601"
        const val A070602 = "A070602"
        const val A070603 = "A070603"
        const val A070604 = "A070604"
        const val A070605 = "A070605"
        const val A0707 = "A0707"
        const val A0708 = "A0708"
        const val A0801 = "A0801"
        const val A0802 = "A0802"
        const val A080201 = "A080201"
        const val A080202 = "A080202"
        const val A080203 = "A080203"
        const val A0803 = "A0803"
        const val A080301 = "A080301"
        const val A080302 = "A080302"
        const val A080303 = "A080303"
        const val A0901 = "A0901"
        const val A0902 = "A0902"
        const val A0903 = "A0903"
        const val A0904 = "A0904"
        const val A0905 = "A0905"
        const val A0906 = "A0906"
        const val A0907 = "A0907"
        const val A0908 = "A0908"
        const val A0909 = "A0909"
        const val A0910 = "A0910"
        const val A0911 = "A0911"
        const val A0912 = "A0912"
        const val A1001 = "A1001"
        const val A1101 = "A1101"
        /**
         * A60401 to A60407 are six characters and begin with A60, so a startsWith check against
         * A0604 does not match them.
         */
        const val A60401 = "A60401"
        const val A60402 = "A60402"
        const val A60403 = "A60403"
        const val A60404 = "A60404"
        const val A60405 = "A60405"
        const val A60406 = "A60406"
        const val A60407 = "A60407"
        /**
         * These F-prefixed codes sit in CommonEvent, while FamilyEvent also uses the F prefix. No
         * value here equals a FamilyEvent value, so the enclosing object, not the letter, decides
         * which group a code belongs to.
         */
        const val F090301 = "F090301"
        const val F090302 = "F090302"
        const val F090303 = "F090303"
        const val F090304 = "F090304"
        const val F1001 = "F1001"
        const val F1002 = "F1002"
        const val F100201 = "F100201"
        const val F100202 = "F100202"
        /**
         * F10020201 to F10020207 are nine characters. Each is two digits beyond F100202, which is
         * itself two digits beyond F1002.
         */
        const val F10020201 = "F10020201"
        const val F10020202 = "F10020202"
        const val F10020203 = "F10020203"
        const val F10020204 = "F10020204"
        const val F10020205 = "F10020205"
        const val F10020206 = "F10020206"
        const val F10020207 = "F10020207"
        const val F1101 = "F1101"
        const val F1102 = "F1102"
        const val F1103 = "F1103"
        const val F1104 = "F1104"
        const val F1105 = "F1105"
        const val F1106 = "F1106"
        const val F1107 = "F1107"
        const val F1108 = "F1108"
        const val F1109 = "F1109"
        const val F1110 = "F1110"
        const val F1111 = "F1111"
        const val F1112 = "F1112"
        const val F1113 = "F1113"
        const val F1114 = "F1114"
        const val F1115 = "F1115"
    }

    /**
     * 直播事件
     */
    object LiveEvent {
        /**
         * LiveEvent codes nest deepest in this file, down to eleven characters in values such as
         * L0306030101 and L0306060601.
         */
        const val L0101 = "L0101"
        const val L0102 = "L0102"
        const val L0103 = "L0103"
        const val L0104 = "L0104"
        const val L0201 = "L0201"
        const val L0202 = "L0202"
        const val L020201 = "L020201"
        const val L020202 = "L020202"
        const val L020203 = "L020203"
        const val L020204 = "L020204"
        const val L020205 = "L020205"
        const val L020206 = "L020206"
        const val L0203 = "L0203"
        const val L0204 = "L0204"
        const val L020401 = "L020401"
        const val L020404 = "L020404"
        const val L0205 = "L0205"
        const val L020501 = "L020501"
        const val L020502 = "L020502"
        const val L020503 = "L020503"
        const val L020504 = "L020504"
        const val L020505 = "L020505"
        const val L0206 = "L0206"
        const val L0207 = "L0207"
        const val L0208 = "L0208"
        const val L020801 = "L020801"
        const val L020802 = "L020802"
        const val L020804 = "L020804"
        const val L02080401 = "L02080401"
        const val L02080402 = "L02080402"
        const val L02080403 = "L02080403"
        const val L02080404 = "L02080404"
        const val L0209 = "L0209"
        /**
         * L020900 and L030500 end in 00 and sort before their 01 siblings. Like every entry they
         * are plain strings, so their order here affects only reading, not behaviour.
         */
        const val L020900 = "L020900"
        const val L020901 = "L020901"
        const val L020902 = "L020902"
        const val L020903 = "L020903"
        const val L020904 = "L020904"
        const val L020905 = "L020905"
        const val L0210 = "L0210"
        const val L021001 = "L021001"
        const val L021002 = "L021002"
        const val L021003 = "L021003"
        const val L0211 = "L0211"
        const val L021101 = "L021101"
        const val L0212 = "L0212"
        const val L021201 = "L021201"
        const val L0213 = "L0213"
        const val L0214 = "L0214"
        const val L0216 = "L0216"
        const val L0218 = "L0218"
        const val L021801 = "L021801"
        const val L021802 = "L021802"
        const val L02180201 = "L02180201"
        const val L02180202 = "L02180202"
        const val L02180203 = "L02180203"
        const val L0301 = "L0301"
        const val L0302 = "L0302"
        const val L0303 = "L0303"
        const val L0304 = "L0304"
        const val L0305 = "L0305"
        const val L030500 = "L030500"
        const val L030501 = "L030501"
        const val L030502 = "L030502"
        const val L030503 = "L030503"
        const val L030504 = "L030504"
        const val L030505 = "L030505"
        const val L030506 = "L030506"
        const val L0306 = "L0306"
        const val L030601 = "L030601"
        /**
         * L0306010 and L0306011 add a single digit to L030601, unlike the two-digit steps used
         * elsewhere under L0306.
         */
        const val L0306010 = "L0306010"
        const val L0306011 = "L0306011"
        const val L030602 = "L030602"
        const val L030603 = "L030603"
        const val L03060301 = "L03060301"
        const val L0306030101 = "L0306030101"
        const val L0306030102 = "L0306030102"
        const val L0306030103 = "L0306030103"
        const val L03060302 = "L03060302"
        const val L030604 = "L030604"
        const val L030605 = "L030605"
        const val L030606 = "L030606"
        const val L03060601 = "L03060601"
        const val L03060602 = "L03060602"
        const val L03060603 = "L03060603"
        const val L03060604 = "L03060604"
        const val L03060605 = "L03060605"
        const val L03060606 = "L03060606"
        /**
         * This code sits three levels below L0306: L0306060601 extends L03060606, which extends
         * L030606, which extends L0306.
         */
        const val L0306060601 = "L0306060601"
        const val L0306060602 = "L0306060602"
        const val L0306060603 = "L0306060603"
        const val L03060607 = "L03060607"
        const val L0306060701 = "L0306060701"
        const val L0306060702 = "L0306060702"
        const val L03060608 = "L03060608"
        const val L03060609 = "L03060609"
        const val L03060610 = "L03060610"
        const val L030607 = "L030607"
        const val L030608 = "L030608"
        const val L03060801 = "L03060801"
        const val L030609 = "L030609"
        const val L03060901 = "L03060901"
        const val L03060902 = "L03060902"
        const val L03060903 = "L03060903"
        const val L03060904 = "L03060904"
        const val L03060905 = "L03060905"
        const val L03060906 = "L03060906"
        const val L03060907 = "L03060907"
        const val L03060908 = "L03060908"
        const val L0307 = "L0307"
        const val L0308 = "L0308"
        const val L0309 = "L0309"
        const val L0310 = "L0310"
        const val L0401 = "L0401"
        const val L040101 = "L040101"
        const val L040102 = "L040102"
        const val L040103 = "L040103"
        const val L0402 = "L0402"
        const val L040201 = "L040201"
        const val L040202 = "L040202"
        const val L040203 = "L040203"
        const val L040204 = "L040204"
        const val L040205 = "L040205"
        const val L0403 = "L0403"
        const val L040301 = "L040301"
        const val L040302 = "L040302"
        const val L040303 = "L040303"
        const val L0501 = "L0501"
        const val L0502 = "L0502"
        const val L0503 = "L0503"
        const val L0601 = "L0601"
        const val L0602 = "L0602"
        const val L0603 = "L0603"
        const val L0604 = "L0604"
        const val L0701 = "L0701"
        const val L070101 = "L070101"
        const val L070102 = "L070102"
        const val L070103 = "L070103"
        const val L070104 = "L070104"
        const val L0801 = "L0801"
    }

    /**
     * 视频
     */
    object VideoEvent {
        /**
         * VideoEvent starts with V0001 to V0009, a 00 series that comes before the V01 to V05 runs
         * that follow.
         */
        const val V0001 = "V0001"
        const val V0002 = "V0002"
        const val V0003 = "V0003"
        const val V0004 = "V0004"
        const val V0005 = "V0005"
        const val V0006 = "V0006"
        const val V0007 = "V0007"
        const val V0008 = "V0008"
        const val V0009 = "V0009"
        const val V0101 = "V0101"
        const val V0102 = "V0102"
        const val V0103 = "V0103"
        const val V010301 = "V010301"
        const val V010302 = "V010302"
        const val V010303 = "V010303"
        const val V010304 = "V010304"
        const val V010305 = "V010305"
        const val V0104 = "V0104"
        const val V0105 = "V0105"
        const val V0106 = "V0106"
        const val V0107 = "V0107"
        const val V0108 = "V0108"
        const val V0109 = "V0109"
        const val V0110 = "V0110"
        const val V0111 = "V0111"
        const val V0112 = "V0112"
        const val V0113 = "V0113"
        const val V0201 = "V0201"
        const val V0202 = "V0202"
        const val V0203 = "V0203"
        const val V020301 = "V020301"
        const val V020302 = "V020302"
        const val V020303 = "V020303"
        const val V0204 = "V0204"
        const val V0205 = "V0205"
        const val V0300 = "V0300"
        const val V0301 = "V0301"
        const val V0302 = "V0302"
        const val V0303 = "V0303"
        const val V0304 = "V0304"
        const val V0305 = "V0305"
        const val V0306 = "V0306"
        const val V0307 = "V0307"
        const val V0308 = "V0308"
        const val V030801 = "V030801"
        const val V030802 = "V030802"
        const val V030803 = "V030803"
        const val V0401 = "V0401"
        const val V0402 = "V0402"
        const val V0403 = "V0403"
        const val V0404 = "V0404"
        /**
         * V0500 to V0502 close the video group. Because these are compile-time constants, renaming
         * one breaks callers at compile time, while changing its value reaches only callers that
         * are recompiled.
         */
        const val V0500 = "V0500"
        const val V0501 = "V0501"
        const val V0502 = "V0502"
    }

    /**
     * 家团
     */
    object FamilyEvent {
        /**
         * FamilyEvent codes run from F01 to F03 prefixes. F0100 and F0200 end in 00 alongside
         * their 01-numbered siblings.
         */
        const val F0100 = "F0100"
        const val F0101 = "F0101"
        const val F0102 = "F0102"
        const val F0103 = "F0103"
        const val F0104 = "F0104"
        const val F0105 = "F0105"
        const val F0200 = "F0200"
        const val F0201 = "F0201"
        /**
         * F02010 is six characters, one digit beyond F0201, while F020301 to F020306 add two
         * digits to F0203.
         */
        const val F02010 = "F02010"
        const val F0202 = "F0202"
        const val F0203 = "F0203"
        const val F020301 = "F020301"
        const val F020302 = "F020302"
        const val F020303 = "F020303"
        const val F020304 = "F020304"
        const val F020305 = "F020305"
        const val F020306 = "F020306"
        const val F0204 = "F0204"
        const val F0205 = "F0205"
        const val F0206 = "F0206"
        const val F0207 = "F0207"
        const val F0208 = "F0208"
        const val F0209 = "F0209"
        const val F0301 = "F0301"
        const val F0302 = "F0302"
        const val F0303 = "F0303"
        const val F0304 = "F0304"
        const val F0305 = "F0305"
        const val F030501 = "F030501"
        const val F030502 = "F030502"
        const val F0306 = "F0306"
        const val F0307 = "F0307"
        const val F030701 = "F030701"
        const val F030702 = "F030702"
        const val F030703 = "F030703"
        const val F0308 = "F0308"
        const val F0309 = "F0309"
        const val F0310 = "F0310"
        const val F0311 = "F0311"
        const val F0312 = "F0312"
        const val F0313 = "F0313"
        const val F0314 = "F0314"
        const val F0315 = "F0315"
        const val F0316 = "F0316"
        const val F0317 = "F0317"
        const val F0318 = "F0318"
        const val F0319 = "F0319"
        const val F0320 = "F0320"
        const val F0321 = "F0321"
        const val F0322 = "F0322"
        const val F0323 = "F0323"
        /**
         * F0324 ends the family group. Adding a code means one more const val in this object,
         * referenced from callers by its qualified name.
         */
        const val F0324 = "F0324"
    }

}
