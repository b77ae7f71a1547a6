/*
 * Maps a weather condition code string to an icon resource in R.mipmap and returns a101 for null,
 * unrecognised or "999" input. It switches on the string's hashCode and then confirms the exact
 * text with equals. Because of that second check, a different string that happens to share a hash
 * does not get the wrong icon; it falls through to the default instead. Each recognised code maps
 * to the mipmap named a plus that code.
 */
package weather.icon;

import com.weather.cows.R;

import org.jetbrains.annotations.Nullable;

public final class WeatherIconMapper {
    /**
     * Static and stateless, so any thread may call it; the result is always a mipmap id from the
     * cases below or the a101 default.
     */
    public static final int getWeatherIconRes(@Nullable String weatherCode) {
        int resId = -1;
        // A null code becomes hash 0, which no case uses, so null reaches the default at the end,
        // and the equals calls inside the cases only ever run on a non-null string.
        int code = weatherCode != null ? weatherCode.hashCode() : 0;
        // Each case label is the String.hashCode of one three-digit code: for characters a, b and
        // c the hash is a*961 + b*31 + c, where '0' is 48.
        switch (code) {
            // For "100" the hash is 49*961 + 48*31 + 48 = 47089 + 1488 + 48 = 48625, and each
            // higher unit digit adds one, so "104" is 48629.
            case 48625:
                // The equals check confirms the exact text; on a mismatch, break leaves the switch
                // and the default icon is used.
                if (weatherCode.equals("100")) {
                    resId = R.mipmap.a100;
                    // Returning inside the case means a match never reaches the break or the
                    // default below.
                    return resId;
                }
                break;
            case 48626:
                if (weatherCode.equals("101")) {
                    resId = R.mipmap.a101;
                    return resId;
                }
                break;
            case 48627:
                if (weatherCode.equals("102")) {
                    resId = R.mipmap.a102;
                    return resId;
                }
                break;
            case 48628:
                if (weatherCode.equals("103")) {
                    resId = R.mipmap.a103;
                    return resId;
                }
                break;
            case 48629:
                if (weatherCode.equals("104")) {
                    resId = R.mipmap.a104;
                    return resId;
                }
                break;
            // For "150", the tens digit 5 adds 5*31 = 155 to 48625, giving 48780; "153" and "154"
            // add 3 and 4 more.
            case 48780:
                if (weatherCode.equals("150")) {
                    resId = R.mipmap.a150;
                    return resId;
                }
                break;
            case 48783:
                if (weatherCode.equals("153")) {
                    resId = R.mipmap.a153;
                    return resId;
                }
                break;
            case 48784:
                if (weatherCode.equals("154")) {
                    resId = R.mipmap.a154;
                    return resId;
                }
                break;
            // A leading 3 gives 51*961 = 49011, and adding 1488 + 48 gives 50547 for "300".
            case 50547:
                if (weatherCode.equals("300")) {
                    resId = R.mipmap.a300;
                    return resId;
                }
                break;
            case 50548:
                if (weatherCode.equals("301")) {
                    resId = R.mipmap.a301;
                    return resId;
                }
                break;
            case 50549:
                if (weatherCode.equals("302")) {
                    resId = R.mipmap.a302;
                    return resId;
                }
                break;
            case 50550:
                if (weatherCode.equals("303")) {
                    resId = R.mipmap.a303;
                    return resId;
                }
                break;
            case 50551:
                if (weatherCode.equals("304")) {
                    resId = R.mipmap.a304;
                    return resId;
                }
                break;
            case 50552:
                if (weatherCode.equals("305")) {
                    resId = R.mipmap.a305;
                    return resId;
                }
                break;
            case 50553:
                if (weatherCode.equals("306")) {
                    resId = R.mipmap.a306;
                    return resId;
                }
                break;
            case 50554:
                if (weatherCode.equals("307")) {
                    resId = R.mipmap.a307;
                    return resId;
                }
                break;
            case 50555:
                if (weatherCode.equals("308")) {
                    resId = R.mipmap.a308;
                    return resId;
                }
                break;
            case 50556:
                if (weatherCode.equals("309")) {
                    resId = R.mipmap.a309;
                    return resId;
                }
                break;
            // Going from "309" to "310" adds 31 for the tens digit and subtracts 9 for the units,
            // so 50556 becomes 50578.
            case 50578:
                if (weatherCode.equals("310")) {
                    resId = R.mipmap.a310;
                    return resId;
                }
                break;
            case 50579:
                if (weatherCode.equals("311")) {
                    resId = R.mipmap.a311;
                    return resId;
                }
                break;
            case 50580:
                if (weatherCode.equals("312")) {
                    resId = R.mipmap.a312;
                    return resId;
                }
                break;
            case 50581:
                if (weatherCode.equals("313")) {
                    resId = R.mipmap.a313;
                    return resId;
                }
                break;
            case 50582:
                if (weatherCode.equals("314")) {
                    resId = R.mipmap.a314;
                    return resId;
                }
                break;
            case 50583:
                if (weatherCode.equals("315")) {
                    resId = R.mipmap.a315;
                    return resId;
                }
                break;
            case 50584:
                if (weatherCode.equals("316")) {
                    resId = R.mipmap.a316;
                    return resId;
                }
                break;
            case 50585:
                if (weatherCode.equals("317")) {
                    resId = R.mipmap.a317;
                    return resId;
                }
                break;
            case 50586:
                if (weatherCode.equals("318")) {
                    resId = R.mipmap.a318;
                    return resId;
                }
                break;
            // For "350", 49011 + 53*31 + 48 = 50702.
            case 50702:
                if (weatherCode.equals("350")) {
                    resId = R.mipmap.a350;
                    return resId;
                }
                break;
            case 50703:
                if (weatherCode.equals("351")) {
                    resId = R.mipmap.a351;
                    return resId;
                }
                break;
            // For "399", 49011 + 57*31 + 57 = 50835.
            case 50835:
                if (weatherCode.equals("399")) {
                    resId = R.mipmap.a399;
                    return resId;
                }
                break;
            // A leading 4 gives 52*961 = 49972, plus 1536 for "00", which is 51508 for "400".
            case 51508:
                if (weatherCode.equals("400")) {
                    resId = R.mipmap.a400;
                    return resId;
                }
                break;
            case 51509:
                if (weatherCode.equals("401")) {
                    resId = R.mipmap.a401;
                    return resId;
                }
                break;
            case 51510:
                if (weatherCode.equals("402")) {
                    resId = R.mipmap.a402;
                    return resId;
                }
                break;
            case 51511:
                if (weatherCode.equals("403")) {
                    resId = R.mipmap.a403;
                    return resId;
                }
                break;
            case 51512:
                if (weatherCode.equals("404")) {
                    resId = R.mipmap.a404;
                    return resId;
                }
                break;
            case 51513:
                if (weatherCode.equals("405")) {
                    resId = R.mipmap.a405;
                    return resId;
                }
                break;
            case 51514:
                if (weatherCode.equals("406")) {
                    resId = R.mipmap.a406;
                    return resId;
                }
                break;
            case 51515:
                if (weatherCode.equals("407")) {
                    resId = R.mipmap.a407;
                    return resId;
                }
                break;
            case 51516:
                if (weatherCode.equals("408")) {
                    resId = R.mipmap.a408;
                    return resId;
                }
                break;
            case 51517:
                if (weatherCode.equals("409")) {
                    resId = R.mipmap.a409;
                    return resId;
                }
                break;
            // As with "310", "410" is the hash of "409" plus 22: 51517 + 22 = 51539.
            case 51539:
                if (weatherCode.equals("410")) {
                    resId = R.mipmap.a410;
                    return resId;
                }
                break;
            // For "456", 49972 + 53*31 + 54 = 51669.
            case 51669:
                if (weatherCode.equals("456")) {
                    resId = R.mipmap.a456;
                    return resId;
                }
                break;
            case 51670:
                if (weatherCode.equals("457")) {
                    resId = R.mipmap.a457;
                    return resId;
                }
                break;
            // For "499", 49972 + 57*31 + 57 = 51796.
            case 51796:
                if (weatherCode.equals("499")) {
                    resId = R.mipmap.a499;
                    return resId;
                }
                break;
            // A leading 5 gives 53*961 = 50933, and adding 1536 gives 52469 for "500".
            case 52469:
                if (weatherCode.equals("500")) {
                    resId = R.mipmap.a500;
                    return resId;
                }
                break;
            case 52470:
                if (weatherCode.equals("501")) {
                    resId = R.mipmap.a501;
                    return resId;
                }
                break;
            case 52471:
                if (weatherCode.equals("502")) {
                    resId = R.mipmap.a502;
                    return resId;
                }
                break;
            case 52472:
                if (weatherCode.equals("503")) {
                    resId = R.mipmap.a503;
                    return resId;
                }
                break;
            case 52473:
                if (weatherCode.equals("504")) {
                    resId = R.mipmap.a504;
                    return resId;
                }
                break;
            // "507" is 52469 + 7 = 52476; "505" and "506" have no case, so they take the default
            // icon.
            case 52476:
                if (weatherCode.equals("507")) {
                    resId = R.mipmap.a507;
                    return resId;
                }
                break;
            case 52477:
                if (weatherCode.equals("508")) {
                    resId = R.mipmap.a508;
                    return resId;
                }
                break;
            case 52478:
                if (weatherCode.equals("509")) {
                    resId = R.mipmap.a509;
                    return resId;
                }
                break;
            // "510" is the hash of "509" plus 22: 52478 + 22 = 52500.
            case 52500:
                if (weatherCode.equals("510")) {
                    resId = R.mipmap.a510;
                    return resId;
                }
                break;
            case 52501:
                if (weatherCode.equals("511")) {
                    resId = R.mipmap.a511;
                    return resId;
                }
                break;
            case 52502:
                if (weatherCode.equals("512")) {
                    resId = R.mipmap.a512;
                    return resId;
                }
                break;
            case 52503:
                if (weatherCode.equals("513")) {
                    resId = R.mipmap.a513;
                    return resId;
                }
                break;
            case 52504:
                if (weatherCode.equals("514")) {
                    resId = R.mipmap.a514;
                    return resId;
                }
                break;
            case 52505:
                if (weatherCode.equals("515")) {
                    resId = R.mipmap.a515;
                    return resId;
                }
                break;
            // A leading 9 gives 57*961 = 54777, and adding 1536 gives 56313 for "900".
            case 56313:
                if (weatherCode.equals("900")) {
                    resId = R.mipmap.a900;
                    return resId;
                }
                break;
            case 56314:
                if (weatherCode.equals("901")) {
                    resId = R.mipmap.a901;
                    return resId;
                }
                break;
            // For "999", 54777 + 57*31 + 57 = 56601.
            case 56601:
                // "999" shares the default icon.
                if (weatherCode.equals("999")) {
                    resId = R.mipmap.a101;
                    return resId;
                }
        }

        // Missing or unknown codes use the default icon.
        resId = R.mipmap.a101;
        // Reached after any break above, whether the hash matched but the text differed or no case
        // matched at all, as with null input.
        return resId;
    }
}
