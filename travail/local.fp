1#de la #
2#de l'#
3#De la #
4#De l'#
5#du #
6#Du #
7#des #
8#Des #
9#de #
10#De #
11#d'#
12#D'#
13#le #
14#Le #
15#la #
16#La #
17#van der #
18#van den #
19#van #
20#von #
