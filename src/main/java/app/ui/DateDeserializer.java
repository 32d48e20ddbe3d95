/*
 * Gson deserializer that turns a string containing a Date(number) wrapper into a TorlanixDate
 * built from the number's text, and rejects any other string with a JsonParseException.
 */
package app.ui;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.torlanix.data.model.gson.TorlanixDate;

import java.lang.reflect.Type;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final
class DateDeserializer
        implements JsonDeserializer
{
    /**
     * Uses find, so the wrapper may sit anywhere in the string, for example inside /Date(-42)/.
     */
    private static Pattern DATE_WRAPPER_PATTERN = Pattern.compile("Date\\(-{0,1}\\d+\\)");
    public static final Pattern NUMBER_PATTERN = Pattern.compile("-{0,1}\\d+");

    @Override
    public final Object deserialize(JsonElement jsonElement, Type type,
            JsonDeserializationContext context)
    {
        String dateString = jsonElement.getAsString();
        if (DATE_WRAPPER_PATTERN.matcher(dateString).find())
        {

            // NUMBER_PATTERN searches the whole string from its start, so the first digit run
            // wins: /Date(-42)/ yields -42, but 5Date(7) yields 5.
            Matcher numberExtractor = NUMBER_PATTERN.matcher(dateString);
            if (numberExtractor.find())
            {
                dateString = numberExtractor.group();
            }
            else
            {
                dateString = "0";
            }
            return new TorlanixDate(dateString);
        }
        else
        {
            // A value with no wrapper, such as abc, fails the whole parse.
            throw new JsonParseException("Date格式錯誤");
        }
    }
}
