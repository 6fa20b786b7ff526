/*
 * Converts a lock pattern between a list of cells on a 3x3 grid and a string with one digit per
 * cell, where each digit is the cell's position counted row by row; the two methods are inverses
 * of each other.
 */
package com.seltanex.soltefen.controls.applock;

import java.util.ArrayList;
import java.util.List;

public class LockPatternUtils {
    public static List<LockPatternView.Cell> stringToPattern(String pattern){   
        List<LockPatternView.Cell> result = new ArrayList<>();   
        int size = pattern.length();
        for (int i = 0; i < size; i++) {  
            // Each character is read as a digit 0 to 8; for example '7' gives row 2, column 1 (7 /
            // 3 = 2, 7 % 3 = 1).
            int pos = pattern.charAt(i) - '0';  
            LockPatternView.Cell cell = LockPatternView.Cell.of(pos / 3, pos % 3);
            result.add(cell);   
        }   
        return result;   
    }   
      
    /**   
     * 将包含的cell的list转换为一个String,每一个是0-8的位置唯一确定.   
     */  
    public static String patternToString(List<LockPatternView.Cell> pattern){
        if(pattern == null){   
            return "";   
        }   
        int patternSize = pattern.size();
          
        String res = "";   
        for(int i = 0; i < patternSize; i++){   
            LockPatternView.Cell cell = pattern.get(i);
            res += "" + (cell.getRow() * 3 + cell.getColumn());
        }   
        return res;   
    }  
}
