package com.app.uitilites;

/**
 * Writes a whole amount in lower-case English words in the Indian system of thousands, lakhs and
 * crores, such as 150250 as "one lakh fifty thousand two hundred fifty".
 */
public class NumberToWords {

    private static final String[] UNITS = {"", "one", "two", "three", "four", "five", "six", "seven",
            "eight", "nine", "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen",
            "seventeen", "eighteen", "nineteen"};

    private static final String[] TENS = {"", "", "twenty", "thirty", "forty", "fifty", "sixty",
            "seventy", "eighty", "ninety"};

    public static String convert(int number) {
        if (number == 0) return "zero";
        // The minus is taken on a long, so Integer.MIN_VALUE gets no overflow.
        if (number < 0) return "minus " + convert(-(long) number);
        return convert((long) number);
    }

    private static String convert(long number) {
        StringBuilder words = new StringBuilder();
        // Every count below crore is under 100 and every hundreds count under 10, so belowHundred
        // always gets a value below 100.
        number = append(words, number, 10000000, "crore");
        number = append(words, number, 100000, "lakh");
        number = append(words, number, 1000, "thousand");
        number = append(words, number, 100, "hundred");
        if (number > 0) words.append(belowHundred((int) number));
        return words.toString().trim();
    }

    /**
     * Appends the count of the given unit, such as "two lakh ", and returns what is left.
     */
    private static long append(StringBuilder words, long number, long unit, String name) {
        long count = number / unit;
        if (count > 0) {
            // The crore count can pass 99, so it is written in full. For example 2147483647 gives
            // "two hundred fourteen crore" and then 74 lakh and the rest.
            words.append(unit == 10000000 ? convert(count) : belowHundred((int) count))
                    .append(' ').append(name).append(' ');
        }
        return number % unit;
    }

    private static String belowHundred(int number) {
        if (number < 20) return UNITS[number];
        String ones = UNITS[number % 10];
        // Tens with no ones digit, such as 40, give "forty" with no trailing space.
        return ones.isEmpty() ? TENS[number / 10] : TENS[number / 10] + " " + ones;
    }
}
