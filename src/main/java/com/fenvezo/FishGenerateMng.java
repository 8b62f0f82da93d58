package com.fenvezo;

import java.util.Arrays;
import java.util.List;

// SKELETON: to be written
public class FishGenerateMng {
	public static List<FishType> MaxFishs = Arrays.asList(FishType.shark);
}
